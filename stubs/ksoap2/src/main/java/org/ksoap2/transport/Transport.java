/* Stand-in for ksoap2 (see stubs/ksoap2/pom.xml): where a call goes, and its dumps when debugging. */
package org.ksoap2.transport;

public abstract class Transport {

    public boolean debug;
    public String requestDump;
    public String responseDump;
    protected String url;
    protected int timeout;

    protected Transport(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }
}
