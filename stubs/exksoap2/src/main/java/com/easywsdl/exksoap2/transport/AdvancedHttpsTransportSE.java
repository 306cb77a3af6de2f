/* Stand-in for ExKsoap2 (see stubs/exksoap2/pom.xml): the HTTPS transport, calling ksoap2's. */
package com.easywsdl.exksoap2.transport;

import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;
import java.io.File;
import java.io.IOException;
import java.util.List;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Drops the WS_Profile, which ExKsoap2 applies, and just calls ksoap2's HttpsTransportSE.
 */
public class AdvancedHttpsTransportSE extends HttpsTransportSE {

    public AdvancedHttpsTransportSE(String host, int port, String file, int timeout) {
        super(host, port, file, timeout);
    }

    public List call(String soapAction, SoapEnvelope envelope, List headers, File outputFile, WS_Profile profile)
            throws IOException, XmlPullParserException {
        return call(soapAction, envelope, headers, outputFile);
    }
}
