/*
 * Stand-in for the hosts the apps name and that cannot be had here: the KAPTAN REST API, the
 * CALYPSO SOAP service and the overlay image server (see stubs/server/pom.xml). It answers by
 * path, so the apps reach it through the JVM's proxy setting (http.proxyHost / http.proxyPort, and
 * https.proxyHost / https.proxyPort for HTTPS, see Tls) with their own URLs unchanged. THE DATA IS
 * SYNTHETIC (Fields), NOT FORECASTS.
 * Run: java kaptan.server.DataServer <port>
 */
package kaptan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DataServer {

    private DataServer() {
    }

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "data-server");
        thread.setDaemon(true);
        return thread;
    });

    /** The hosts the apps reach over HTTPS. */
    private static final String[] TLS_HOSTS = {"api.example"};

    /** Starts on the loopback port (0 picks a free one); the port is the server's address's. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        serve(server);
        return server;
    }

    static void serve(HttpServer server) {
        System.setProperty("java.awt.headless", "true");
        server.createContext("/kaptan-api/", new RestApi());
        server.createContext("/CalypsoWebServices/GetCalypsoData", new SoapApi());
        server.createContext("/CalypsoService/temp/", new Images());
        server.setExecutor(EXECUTOR);
        server.start();
    }

    /**
     * Starts the server, with HTTPS for the TLS hosts behind a CONNECT tunnel, and points this
     * JVM's HTTP and HTTPS clients at it; they trust the stand-in's certificate.
     */
    public static HttpServer startAsProxy() throws IOException {
        HttpServer server = start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        Path store = Tls.keyStore(TLS_HOSTS);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(Tls.start(store)));
        System.setProperty("javax.net.ssl.trustStore", store.toString());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", Tls.PASSWORD);
        return server;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("KAPTAN data server (synthetic data) on port " + server.getAddress().getPort());
    }
}
