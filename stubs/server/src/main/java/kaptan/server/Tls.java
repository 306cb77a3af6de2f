/*
 * Part of the data server stand-in (see stubs/server/pom.xml): HTTPS for the hosts the apps reach
 * over TLS. An HTTPS server carries the same handlers as the plain one, behind a CONNECT tunnel,
 * which is what a JVM's https.proxyHost / https.proxyPort send to. Its key and self-signed
 * certificate, for the host names given, are made by the JDK's keytool when it starts.
 */
package kaptan.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Tls {

    static final String PASSWORD = "kaptan-stand-in";

    private Tls() {
    }

    /** Makes a PKCS12 key store holding a new key and its self-signed certificate for the hosts. */
    static Path keyStore(String... hosts) throws IOException {
        Path store = Files.createTempFile("kaptan-stand-in", ".p12");
        Files.delete(store);
        store.toFile().deleteOnExit();
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
            "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
            "-dname", "CN=" + hosts[0], "-ext", "SAN=dns:" + String.join(",dns:", hosts),
            "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return store;
    }

    /** Starts an HTTPS server with the key in [store] and a CONNECT tunnel to it; gives the tunnel's port. */
    static int start(Path store) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(context));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        DataServer.serve(server);
        int port = server.getAddress().getPort();
        ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = tunnel.accept();
                    DataServer.EXECUTOR.execute(() -> relay(client, port));
                } catch (IOException e) {
                    return;
                }
            }
        }, "data-server-tunnel");
        accept.setDaemon(true);
        accept.start();
        return tunnel.getLocalPort();
    }

    /** Reads the CONNECT request, answers it and then copies bytes both ways to the HTTPS server. */
    private static void relay(Socket client, int port) {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), port)) {
            InputStream in = client.getInputStream();
            String end = "\r\n\r\n";
            int matched = 0;
            while (matched < end.length()) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                matched = b == end.charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
            }
            OutputStream out = client.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread back = new Thread(() -> copy(server, client), "data-server-tunnel");
            back.setDaemon(true);
            back.start();
            copy(client, server);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the client or the server went away: the tunnel ends with it
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed: nothing more to copy
        }
    }
}
