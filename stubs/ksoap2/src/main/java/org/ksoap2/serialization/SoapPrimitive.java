/* Stand-in for ksoap2 (see stubs/ksoap2/pom.xml): an element holding only text. */
package org.ksoap2.serialization;

public class SoapPrimitive extends AttributeContainer {

    /** A value that writes no element at all. */
    public static final Object NullSkip = new Object();
    /** A value that writes a nil element. */
    public static final Object NullNilElement = new Object();

    private final String namespace;
    private final String name;
    private final Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? null : value.toString();
    }
}
