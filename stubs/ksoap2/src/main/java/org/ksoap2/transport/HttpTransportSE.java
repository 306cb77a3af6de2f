/*
 * Stand-in for ksoap2 (see stubs/ksoap2/pom.xml): POSTs the envelope with HttpURLConnection
 * (text/xml, SOAPAction) and parses the reply into the envelope's bodyIn. A 500 reply carries a
 * Fault and is parsed too; any other status but 200 fails.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE extends Transport {

    public HttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    /**
     * The outputFile argument is ignored in this stub; ksoap2 streams the reply into that file
     * when one is given.
     */
    public List call(String soapAction, SoapEnvelope envelope, List headers, File outputFile)
            throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        KXmlSerializer writer = new KXmlSerializer();
        writer.setOutput(request, "UTF-8");
        envelope.write(writer);
        writer.flush();
        byte[] body = request.toByteArray();
        requestDump = debug ? new String(body, StandardCharsets.UTF_8) : null;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Both headers are sent whatever the envelope's SOAP version, unlike ksoap2, which for
        // SOAP 1.2 leaves out SOAPAction and sends application/soap+xml.
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        if (headers != null) {
            for (Object header : headers) {
                connection.setRequestProperty(((HeaderProperty) header).getKey(), ((HeaderProperty) header).getValue());
            }
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
            // A plain IOException here, where ksoap2 throws HttpResponseException carrying the
            // status code.
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        byte[] reply;
        try (InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream()) {
            reply = in.readAllBytes();
        }
        responseDump = debug ? new String(reply, StandardCharsets.UTF_8) : null;

        KXmlParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(reply), null);
        envelope.parse(parser);

        List<HeaderProperty> replyHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            for (String value : header.getValue()) {
                replyHeaders.add(new HeaderProperty(header.getKey(), value));
            }
        }
        return replyHeaders;
    }
}
