/*
 * Converts the service's guid element text to and from java.util.UUID; once register adds the
 * mapping to an envelope, that envelope calls readInstance while parsing and writeInstance while
 * serialising.
 */
package com.teltenor.kaptanSoap;

import java.io.IOException;
import java.util.UUID;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Reads and writes the service's guid type as a java.util.UUID.
 */
public class MarshalGuid implements Marshal {

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException {
        // Malformed text makes UUID.fromString throw IllegalArgumentException.
        return UUID.fromString(parser.nextText());
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
        // UUID.toString writes the 36-character hyphenated form that fromString reads back.
        writer.text(obj.toString());
    }

    @Override
    public void register(SoapSerializationEnvelope cm) {
        cm.addMapping("http://calypso/", "guid", UUID.class, this);
    }
}
