/* Stand-in for ksoap2 (see stubs/ksoap2/pom.xml): the name, namespace, type and value of a property. */
package org.ksoap2.serialization;

public class PropertyInfo {

    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;

    public String name;
    public String namespace;
    public Object type;
    public boolean multiRef;
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
