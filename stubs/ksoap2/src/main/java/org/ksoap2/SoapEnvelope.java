/*
 * Stand-in for ksoap2 (see stubs/ksoap2/pom.xml): a SOAP envelope that writes its request and
 * reads the reply's body.
 */
package org.ksoap2;

import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Unlike ksoap2's SoapEnvelope, which writes headerOut and keeps the reply's header as headerIn,
 * this stub always writes an empty Header and skips the reply's. Its own writeBody and parseBody
 * do nothing.
 */
public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC2003 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The reply's body: an object tree, or a SoapFault. */
    public Object bodyIn;
    /** The request's body. */
    public Object bodyOut;
    public int version;
    public String env;
    public String enc;
    public String xsi = XSI;
    public String xsd = XSD;

    public SoapEnvelope(int version) {
        this.version = version;
        env = version >= VER12 ? ENV2003 : ENV;
        enc = version >= VER12 ? ENC2003 : ENC;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", xsi);
        writer.setPrefix("d", xsd);
        writer.setPrefix("c", enc);
        writer.setPrefix("v", env);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Header");
        writer.endTag(env, "Header");
        writer.startTag(env, "Body");
        writeBody(writer);
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
    }

    public void writeBody(XmlSerializer writer) throws IOException {
    }

    /** Reads an envelope, skipping its header; the body goes to parseBody. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, env, "Envelope");
        parser.nextTag();
        if (parser.getName().equals("Header")) {
            while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals("Header")) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("unterminated Header");
                }
            }
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, env, "Body");
        parseBody(parser);
    }

    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
    }
}
