/*
 * Tests HttpRequest and ConfigFetcher against a real HTTPS server. startServer has the JDK keytool
 * generate a fresh self-signed key pair, then uses that one keystore as both key and trust
 * material. It starts a localhost HttpsServer on a free port that records every request path and
 * installs its socket factory as the HttpsURLConnection default; stopServer restores the previous
 * default. Paths under /config/ get CONFIG, /missing gets a 404, and anything else gets a 200;
 * outside /config/ the body is "hello".
 */
package com.facebook.ads.internal;

import static org.junit.Assert.*;

import android.content.Context;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** Runs the requests against an HTTPS server on localhost whose self-signed certificate the test trusts. */
@RunWith(RobolectricTestRunner.class)
public class HttpsTest {
    /**
     * Server-side values chosen to differ from the builder values in
     * configFetcherMergesResponseOnce, so each merge assertion shows which side won.
     */
    private static final String CONFIG = "{\"bg_interval\":10,\"fg_interval\":60,\"nostart\":1,"
            + "\"sampling\":{\"s\":7},\"dynamic_signals\":[\"d\"],\"excluded_signals\":[\"y\"]}";
    /**
     * Synchronized because the handler adds paths on server threads while the test thread reads
     * the list.
     */
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    /**
     * Captured before any test changes the process-wide default, so stopServer can put it back.
     */
    private final SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private HttpsServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Only a unique path is needed; the file is deleted so keytool creates the keystore there
        // itself.
        File file = File.createTempFile("test", ".p12");
        file.delete();
        // Must equal the -storepass passed to keytool, or loading the store and initialising the
        // key manager fail.
        char[] pass = "secret".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "a",
                "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "2")
                .redirectErrorStream(true).start();
        // A non-zero exit means no keystore was written; failing here is clearer than a later load
        // error.
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, pass);
        }
        file.delete();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, pass);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trusting the same store that holds the server key is what makes the self-signed
        // certificate acceptable to clients.
        trust.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        // Port 0 lets the OS choose a free port, read back on the next lines; backlog 0 means the
        // system default.
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            byte[] body = (path.startsWith("/config/") ? CONFIG : "hello").getBytes(StandardCharsets.UTF_8);
            // The 404 still carries "hello" as its body, which the first test expects to find in
            // getError rather than getBody.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "https://localhost:" + server.getAddress().getPort();
        // Connections that do not set their own factory now trust the test certificate; this
        // process-wide change is undone in stopServer.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    @After
    public void stopServer() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        server.stop(0);
    }

    @Test
    public void httpRequestBodyErrorStatusAndQueryString() {
        HttpResponse ok = new HttpRequest(base + "/ok", "GET").execute();
        assertEquals(200, ok.getStatusCode());
        assertEquals("hello", ok.getBody());
        HttpResponse missing = new HttpRequest(base + "/missing", "GET").execute();
        assertEquals(404, missing.getStatusCode());
        // For an error status the body is empty and the server's text moves to the error field.
        assertEquals("", missing.getBody());
        assertEquals("hello", missing.getError());

        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "x y&z");
        params.put("b", null);
        // Encoding follows form rules: space becomes +, & becomes %26, and a null value leaves the
        // bare key; LinkedHashMap keeps a before b.
        assertEquals("a=x+y%26z&b", HttpRequest.buildQueryString(params));
    }

    @Test
    public void configFetcherMergesResponseOnce() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String[] heard = new String[1];
        BotDetectionConfig config = new BotDetectionConfig.ConfigBuilder().setConfigUrl(base + "/config/")
                .setEnabled(true).setBackgroundInterval(30).setForegroundInterval(5)
                .setExcludedSignals(new HashSet<>(Collections.singleton("x")))
                .setListener((version, body, request, error) -> heard[0] = body).build();
        ConfigFetcher fetcher = new ConfigFetcher(ctx, config);
        fetcher.fetchConfig();
        // The second call must not reach the server: the path list below holds exactly one entry.
        fetcher.fetchConfig();

        String version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        // The request path is the config URL with the app's versionName appended.
        assertEquals(Collections.singletonList("/config/" + version), paths);
        BotDetectionConfig merged = fetcher.getConfig();
        // Merge results: the builder's background interval 30 beats the server's 10, the server's
        // foreground 60 replaces 5, nostart 1 turns into true, and the excluded signals are the
        // union of local x and server y.
        assertEquals(30, merged.getBackgroundInterval());
        assertEquals(60, merged.getForegroundInterval());
        assertTrue(merged.isNoStart());
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), merged.getExcludedSignals());
        assertEquals(Integer.valueOf(7), merged.getSampling().get("s"));
        assertEquals("[\"d\"]", merged.getDynamicSignals().toString());
        // The listener receives the raw response text unchanged.
        assertEquals(CONFIG, heard[0]);
    }
}
