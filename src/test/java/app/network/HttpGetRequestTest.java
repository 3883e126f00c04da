/*
 * Runs HttpGetRequest against an HTTPS echo server on the loopback address. The server is set up
 * once for the class, with a keytool-generated key pair that HttpsURLConnection's default socket
 * factory is made to trust. tearDown restores the old factory and stops the server.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import app.common.NetworkResponse;

/** HttpGetRequest against a local HTTPS server with a self-signed certificate for 127.0.0.1 (the JDK's TLS, not Conscrypt). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HttpGetRequestTest {

    private static HttpsServer server;
    private static SSLSocketFactory defaultFactory;

    @BeforeClass
    public static void setUp() throws Exception {
        // The temporary file is deleted at once, so keytool creates a new keystore at that path
        // instead of trying to read an empty file.
        File store = File.createTempFile("https-test", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "local", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-validity", "1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        store.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore feeds both the key manager, whose certificate the server presents, and
        // the trust manager, so the client trusts exactly this self-signed certificate.
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URL is built.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Answers with the query string it got and the X-Token header.
        server.createContext("/echo", exchange -> {
            byte[] body = (exchange.getRequestURI().getRawQuery() + "|" + exchange.getRequestHeaders().getFirst("X-Token"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // This replaces the default for every HttpsURLConnection in the JVM until tearDown
        // restores it.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    @AfterClass
    public static void tearDown() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        server.stop(0);
    }

    @Test
    public void executeReturnsStatusAndBodyWithTheQueryAndHeaders() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("store", "12");
        // A LinkedHashMap keeps insertion order, so the expected query is v=2&store=12&lang=: the
        // URL's own v=2 comes first, and the null value is sent as an empty one.
        params.put("lang", null);
        String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/echo?v=2";

        NetworkResponse response = new HttpGetRequest(url, params).addHeader("X-Token", "abc").execute();

        assertEquals(200, response.code());
        assertEquals("v=2&store=12&lang=|abc", response.body());
    }

    @Test
    public void queryParamsJoinTheUrlByItsForm() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2 & c=#");
        HttpGetRequest request = new HttpGetRequest("", params);

        // Spaces become %20, and &, = and # are percent-encoded. A ? is added when the URL has no
        // query and & when it has one, no second & follows a trailing one, and an empty map adds
        // nothing at all.
        assertEquals("https://x/p?a=1&b=2%20%26%20c%3D%23", request.appendQueryParams("https://x/p", params));
        assertEquals("https://x/p?v=1&a=1&b=2%20%26%20c%3D%23", request.appendQueryParams("https://x/p?v=1", params));
        assertEquals("https://x/p?v=1&a=1&b=2%20%26%20c%3D%23", request.appendQueryParams("https://x/p?v=1&", params));
        assertEquals("https://x/p", request.appendQueryParams("https://x/p", Collections.emptyMap()));
    }
}
