/*
 * Customizes ksoap2 serialization, through the EasyWSDL base envelope, for the calypso service
 * types. A static table maps "namespace^^localName" keys to generated classes and is used in both
 * directions. On output, writeProperty decides whether to add an xsi:type attribute and which name
 * it carries. On input, get and getSpecificType build typed objects from parsed SoapObject trees
 * by calling each class's (Object, ExtendedSoapSerializationEnvelope) constructor, which calls
 * back into get for nested values. GetSoapObject and GetHeader decode kdom elements into
 * SoapObject or SoapPrimitive values.
 */
package com.teltenor.kaptanSoap;

import com.easywsdl.exksoap2.serialization.ExSoapSerializationEnvelope;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class ExtendedSoapSerializationEnvelope extends ExSoapSerializationEnvelope {

    protected static final int QNAME_NAMESPACE = 0x0000;

    static HashMap<String, Class> classNames;

    private static final String TYPE_LABEL = "type";

    //region static constructor
    static {
        classNames = new HashMap<String, Class>();
        classNames.put("http://calypso/^^getDrift", getDrift.class);
        classNames.put("http://calypso/^^getDriftResponse", getDriftResponse.class);
        classNames.put("http://calypso/^^vectorData", VectorData.class);
        classNames.put("http://calypso/^^vector", Vector.class);
        classNames.put("http://calypso/^^calypsoTime", calypsoTime.class);
        classNames.put("http://calypso/^^getWinds", getWinds.class);
        classNames.put("http://calypso/^^getWindsResponse", getWindsResponse.class);

        classNames.put("http://calypso/^^getAirTemperature", getAirTemperature.class);
        classNames.put("http://calypso/^^getAirTemperatureResponse", getAirTemperatureResponse.class);

        classNames.put("http://calypso/^^scalarData", ScalarData.class);
        classNames.put("http://calypso/^^scalar", Scalar.class);

        classNames.put("http://calypso/^^getPrecipitation", getPrecipitation.class);
        classNames.put("http://calypso/^^getPrecipitationResponse", getPrecipitationResponse.class);

        classNames.put("http://calypso/^^getTransect", getTransect.class);
        classNames.put("http://calypso/^^getTransectResponse", getTransectResponse.class);

        classNames.put("http://calypso/^^getSSTNowcast", getSSTNowcast.class);
        classNames.put("http://calypso/^^getSSTNowcastResponse", getSSTNowcastResponse.class);

        classNames.put("http://calypso/^^getCurrents", getCurrents.class);
        classNames.put("http://calypso/^^getCurrentsResponse", getCurrentsResponse.class);
    }
    //endregion


    public ExtendedSoapSerializationEnvelope() {
        this(SoapEnvelope.VER11);
    }

    public ExtendedSoapSerializationEnvelope(int soapVersion) {
        super(soapVersion);
        // With implicitTypes on, writeProperty normally adds xsi:type only when the runtime class
        // differs from the declared property type.
        implicitTypes = true;
        setAddAdornments(false);

        new MarshalGuid().register(this);

        // MarshalFloat is ksoap2's handler for float, double and decimal values; registering it
        // here gives every envelope that handling from construction.
        new MarshalFloat().register(this);
    }

    //region writeProperty
    @Override
    protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
        // A null value or the library's nil marker becomes an element with nil="true" under SOAP
        // 1.2 and later, or null="true" under 1.1, and no content.
        if (obj == null || obj == SoapPrimitive.NullNilElement) {
			writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
            return;
        }

        if (writeReferenceObject(writer, obj)) {
            return;
        }
        // A multi-ref property, or a third info entry that is set, hands the whole write to the
        // base class and skips the type logic below.
        Object[] qName = getInfo(null, obj);

        if (type.multiRef || qName[2] != null) {
            super.writeProperty(writer, obj, type);
            return;
        }

        // Because && binds tighter than ||, xsi:type is added when implicit types are off, or when
        // the runtime class differs from the declared type and the value is neither a
        // java.util.Vector nor declared as String. Example: a Scalar in a property declared as
        // Object gets the attribute; a Scalar declared as Scalar does not.
        if (!implicitTypes || obj.getClass() != type.type
                && !(obj instanceof java.util.Vector)
                && type.type != String.class)
        {
            // add the soap xml type of the class; the namespace is not checked for a match

            String xmlName = Helper.getKeyByValue(classNames, obj.getClass());
            if (xmlName != null) {
                String[] parts = xmlName.split("\\^\\^");
                String prefix = writer.getPrefix(parts[0], true);
                writer.attribute(xsi, TYPE_LABEL, prefix + ":" + parts[1]);
            }
            else
            {
                // With no table entry, a String declared type is either "namespace^^name", split
                // like a table key, or a bare name placed in the XML Schema namespace, so "int"
                // becomes xsd-prefix:int.
                if(type.type instanceof String) {

                    String prefix = writer.getPrefix(xsd, true);
                    String myType = (String) type.type;
                    String[] parts = myType.split("\\^\\^");
                    if( parts.length == 2)
                    {
                        prefix = writer.getPrefix(parts[0], true);
                        myType = parts[1];
                    }
                    writer.attribute(xsi, TYPE_LABEL, prefix + ":" + myType);
                }
                else {
                    // Otherwise the property's own namespace is paired with the Java simple class
                    // name.
                    String prefix = writer.getPrefix(type.namespace, true);
                    writer.attribute(xsi, TYPE_LABEL, prefix + ":" + obj.getClass().getSimpleName());
                }
            }
        }

        // Content is written after all attributes, because an XmlSerializer accepts attributes
        // only before child content.
        writeElement(writer, obj, type, qName[3]);
    }
    //endregion

    public SoapObject GetExceptionDetail(Element detailElement, String exceptionElementNS, String exceptionElementName) {
        // Searches direct children from position zero and returns null when no child has that
        // namespace and name.
        int index = detailElement.indexOf(exceptionElementNS, exceptionElementName, 0);
        SoapObject result = null;
        if (index > -1) {
            Element errorElement = detailElement.getElement(index);
            result = GetSoapObject(errorElement);
        }

        return result;
    }

    //region GetSoapObject
    public SoapObject GetSoapObject(Element detailElement) {
        SoapObject result = null;
        try {
            // The element is serialized to text and re-parsed, so readSerializable can decode it
            // the same way as a response body.
            XmlSerializer xmlSerializer = XmlPullParserFactory.newInstance().newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);
            detailElement.write(xmlSerializer);
            xmlSerializer.flush();
            XmlPullParser xpp = new KXmlParser();
            xpp.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES, true);
            xpp.setInput(new StringReader(writer.toString()));

            // Moves to the root start tag, the position readSerializable starts from.
            xpp.nextTag();
            result = new SoapObject(detailElement.getNamespace(), detailElement.getName());
            readSerializable(xpp, result);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        }

        return result;
    }
    //endregion

    //region GetHeader
    public Object GetHeader(Element detailElement) {
        Object result;
        // A text node at position zero marks a simple-valued header, which is kept as a
        // SoapPrimitive; otherwise the element is decoded as a structure.
        if (detailElement.getText(0) != null) {
            result = new SoapPrimitive(detailElement.getNamespace(),
                    detailElement.getName(), detailElement.getText(0));
        } else {
            result = GetSoapObject(detailElement);
        }

        return result;
    }
    //endregion

    //region get
    public Object get(Object soap, Class cl) {
        if (soap == null) {
            return null;
        }

        Object result = null;
        try {
            // A java.util.Vector goes straight to the requested class's constructor together with
            // this envelope.
            if (soap instanceof java.util.Vector) {
                java.lang.reflect.Constructor ctor = cl.getConstructor(Object.class, ExtendedSoapSerializationEnvelope.class);
                result = ctor.newInstance(soap, this);
            } else {
                // A new object is built only when the base class's getReference yields nothing.
                result = getReference(soap);
                if (result == null) {
                    if (soap instanceof SoapObject) {
                        if (cl == SoapObject.class) {
                            result = soap;
                            return result;
                        }
                        String key = String.format("%s^^%s", ((SoapObject) soap).getNamespace(), ((SoapObject) soap).getName());
                        if (classNames.containsKey(key)) {
                            cl = classNames.get(key);
                        }
                    }
                    // The target class needs a public (Object, ExtendedSoapSerializationEnvelope)
                    // constructor; if it is missing or fails, the error is printed and null is
                    // returned.
                    java.lang.reflect.Constructor ctor = cl.getConstructor(Object.class, ExtendedSoapSerializationEnvelope.class);
                    result = ctor.newInstance(soap, this);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        }
        return result;
    }
    //endregion

    //region getSpecificType
    public Object getSpecificType(Object obj) {
        if (obj == null) {
            return null;
        }
        Object result = obj;
        // Unlike get, an unmapped value or a failed construction returns the input object
        // unchanged.
        if (obj instanceof SoapObject) {
            SoapObject o = (SoapObject) obj;
            String key = o.getNamespace() + "^^" + o.getName();
            if (classNames.containsKey(key)) {
                Class cl = classNames.get(key);
                try {
                    java.lang.reflect.Constructor ctor = cl.getConstructor(Object.class, ExtendedSoapSerializationEnvelope.class);
                    result = ctor.newInstance(o, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
    //endregion

    //region getXSDType
    public static Object getXSDType(Object param) {
        if (param == null) {
            return null;
        }
        Object paramType = param.getClass();
        if (paramType.equals(String.class)) paramType = "string";
        else if (paramType.equals(int.class) || paramType.equals(Integer.class))
            paramType = "int";
        else if (paramType.equals(float.class) || paramType.equals(Float.class))
            paramType = "float";
        else if (paramType.equals(double.class) || paramType.equals(Double.class))
            paramType = "double";
        else if (paramType.equals(BigDecimal.class)) paramType = "decimal";
        else if (paramType.equals(short.class) || paramType.equals(Short.class))
            paramType = "short";
        else if (paramType.equals(long.class) || paramType.equals(Long.class))
            paramType = "long";
        else if (paramType.equals(boolean.class) || paramType.equals(Boolean.class))
            paramType = "boolean";
        else {
            String xmlName = Helper.getKeyByValue(classNames, paramType);
            if (xmlName != null) paramType = xmlName;
        }
        return paramType;
    }
    //endregion
}
