/* Stand-in for ksoap2 (see stubs/ksoap2/pom.xml): an element with named child properties, in order. */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Holds named child properties in the order they were added. Unlike ksoap2's SoapObject, it offers
 * only addProperty(PropertyInfo), with no addProperty(name, value), so callers must build a
 * PropertyInfo for each child.
 */
public class SoapObject extends AttributeContainer implements KvmSerializable {

    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(info);
        return this;
    }

    public boolean hasProperty(String name) {
        return find(name) != null;
    }

    /** The value of the first property of that name; asking for one that is not there throws. */
    public Object getProperty(String name) {
        PropertyInfo info = find(name);
        if (info == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        return info.getValue();
    }

    @Override
    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    @Override
    public int getPropertyCount() {
        return properties.size();
    }

    public void getPropertyInfo(int index, PropertyInfo info) {
        PropertyInfo own = properties.get(index);
        info.name = own.name;
        info.namespace = own.namespace;
        info.type = own.type;
        info.multiRef = own.multiRef;
        info.setValue(own.getValue());
    }

    @Override
    public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
        getPropertyInfo(index, info);
    }

    @Override
    public void setProperty(int index, Object value) {
        properties.get(index).setValue(value);
    }

    private PropertyInfo find(String name) {
        for (PropertyInfo info : properties) {
            if (name.equals(info.name)) {
                return info;
            }
        }
        return null;
    }
}
