/* Stand-in for ksoap2 (see stubs/ksoap2/pom.xml): the same call over HTTPS. */
package org.ksoap2.transport;

public class HttpsTransportSE extends HttpTransportSE {

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }
}
