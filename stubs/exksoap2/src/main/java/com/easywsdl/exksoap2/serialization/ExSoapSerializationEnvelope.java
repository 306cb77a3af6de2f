/*
 * Stand-in for ExKsoap2 (see stubs/exksoap2/pom.xml): the envelope the generated code extends.
 * This service uses no multi-references, so there is never a reference to write or resolve.
 */
package com.easywsdl.exksoap2.serialization;

import java.io.IOException;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlSerializer;

public class ExSoapSerializationEnvelope extends SoapSerializationEnvelope {

    public ExSoapSerializationEnvelope(int version) {
        super(version);
    }

    protected boolean writeReferenceObject(XmlSerializer writer, Object object) throws IOException {
        return false;
    }

    public Object getReference(Object object) {
        return null;
    }
}
