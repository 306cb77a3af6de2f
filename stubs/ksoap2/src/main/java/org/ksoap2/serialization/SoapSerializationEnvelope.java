/*
 * Stand-in for ksoap2 (see stubs/ksoap2/pom.xml): writes a SoapObject request as XML elements and
 * reads a reply into SoapObject / SoapPrimitive trees. Marshals registered with addMapping write
 * and read their types; xsi:nil reads as null.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Hashtable;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Leaves out xsi:type where the written class says enough. */
    public boolean implicitTypes;
    protected boolean addAdornments = true;
    protected Hashtable properties = new Hashtable();
    /** "namespace name" to {class, marshal}, and class to {namespace, name, null, marshal}. */
    private final Hashtable<String, Object[]> qNameToClass = new Hashtable<>();
    private final Hashtable<Object, Object[]> classToQName = new Hashtable<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * This stub stores the flag, but nothing reads it, so no id or root attributes are written;
     * ksoap2 adds them to the body element when the flag is true.
     */
    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        qNameToClass.put(namespace + " " + name, new Object[]{clazz, marshal});
        classToQName.put(clazz, new Object[]{namespace, name, null, marshal});
    }

    /** {namespace, name, template, marshal} of the XML type an object is written as. */
    public Object[] getInfo(Object type, Object instance) {
        if (type == null) {
            type = instance instanceof SoapObject || instance instanceof SoapPrimitive ? instance : instance.getClass();
        }
        if (type instanceof SoapObject) {
            return new Object[]{((SoapObject) type).getNamespace(), ((SoapObject) type).getName(), null, null};
        }
        if (type instanceof SoapPrimitive) {
            return new Object[]{((SoapPrimitive) type).getNamespace(), ((SoapPrimitive) type).getName(), null, null};
        }
        Object[] mapped = classToQName.get(type);
        if (mapped != null) {
            return mapped;
        }
        if (type == String.class) {
            return new Object[]{xsd, "string", null, null};
        }
        if (type == Integer.class) {
            return new Object[]{xsd, "int", null, null};
        }
        if (type == Long.class) {
            return new Object[]{xsd, "long", null, null};
        }
        if (type == Boolean.class) {
            return new Object[]{xsd, "boolean", null, null};
        }
        return new Object[]{null, null, null, null};
    }

    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut != null) {
            SoapObject body = (SoapObject) bodyOut;
            writer.setPrefix("n0", body.getNamespace());
            writer.startTag(body.getNamespace(), body.getName());
            writeObjectBody(writer, body);
            writer.endTag(body.getNamespace(), body.getName());
        }
    }

    /** Writes each property as an element, in order; a NullSkip value writes nothing. */
    public void writeObjectBody(XmlSerializer writer, KvmSerializable object) throws IOException {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            object.getPropertyInfo(i, properties, info);
            Object value = object instanceof SoapObject ? info.getValue() : object.getProperty(i);
            if (value == SoapPrimitive.NullSkip) {
                continue;
            }
            String namespace = info.namespace == null ? "" : info.namespace;
            writer.startTag(namespace, info.name);
            writeProperty(writer, value, info);
            writer.endTag(namespace, info.name);
        }
    }

    protected void writeProperty(XmlSerializer writer, Object object, PropertyInfo type) throws IOException {
        if (object == null || object == SoapPrimitive.NullNilElement) {
            writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
            return;
        }
        Object[] qName = getInfo(null, object);
        if (!implicitTypes && qName[1] != null) {
            writer.attribute(xsi, "type", writer.getPrefix((String) qName[0], true) + ":" + qName[1]);
        }
        writeElement(writer, object, type, qName[3]);
    }

    protected void writeElement(XmlSerializer writer, Object element, PropertyInfo type, Object marshal) throws IOException {
        if (marshal != null) {
            ((Marshal) marshal).writeInstance(writer, element);
        } else if (element instanceof KvmSerializable) {
            writeObjectBody(writer, (KvmSerializable) element);
        } else {
            writer.text(element.toString());
        }
    }

    /** The first element of the body, or the SoapFault it holds. */
    @Override
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Only the first body element is read, and href/id multi-references are not resolved,
        // unlike ksoap2, which reads every top-level body element and links references by id.
        bodyIn = null;
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            return;
        }
        if (env.equals(parser.getNamespace()) && parser.getName().equals("Fault")) {
            SoapFault fault = new SoapFault();
            fault.parse(parser);
            bodyIn = fault;
        } else {
            bodyIn = read(parser);
        }
    }

    /** Reads the children of the element the parser stands on into the object, up to its end tag. */
    protected void readSerializable(XmlPullParser parser, SoapObject object) throws IOException, XmlPullParserException {
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            addChild(parser, object);
        }
    }

    private void addChild(XmlPullParser parser, SoapObject object) throws IOException, XmlPullParserException {
        PropertyInfo info = new PropertyInfo();
        info.namespace = parser.getNamespace();
        info.name = parser.getName();
        info.setValue(read(parser));
        object.addProperty(info);
    }

    /** Reads the element the parser stands on, leaving the parser on its end tag. */
    private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        String nil = parser.getAttributeValue(xsi, "nil");
        if (nil == null) {
            nil = parser.getAttributeValue(xsi, "null");
        }
        if ("true".equals(nil) || "1".equals(nil)) {
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    throw new XmlPullParserException("nil element with content: " + name);
                }
            }
            return null;
        }
        String type = parser.getAttributeValue(xsi, "type");
        if (type != null) {
            int colon = type.indexOf(':');
            String typeNamespace = parser.getNamespace(colon < 0 ? "" : type.substring(0, colon));
            String typeName = type.substring(colon + 1);
            Object[] mapped = qNameToClass.get(typeNamespace + " " + typeName);
            if (mapped != null && mapped[1] != null) {
                return ((Marshal) mapped[1]).readInstance(parser, typeNamespace, typeName, null);
            }
            // Only xsd:int becomes a Java value here; other typed text with no registered marshal
            // comes back as a SoapPrimitive, whereas ksoap2's default marshal also turns xsd:long
            // and xsd:boolean into Long and Boolean.
            if (xsd.equals(typeNamespace) && typeName.equals("int")) {
                return Integer.valueOf(parser.nextText().trim());
            }
        }
        StringBuilder text = new StringBuilder();
        SoapObject object = null;
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                addChild(parser, object);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return object != null ? object : new SoapPrimitive(namespace, name, text.toString());
    }
}
