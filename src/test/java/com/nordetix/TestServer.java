package com.nordetix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nordetix.contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Test helper: runs the stand-in content server (stubs/content) on 127.0.0.1, points the JVM's
 * HTTPS proxy at it and trusts its certificate, so the app's requests to its content hosts reach it. Call start() in @Before
 * and stop() in @After. Robolectric loads this class once per sandbox, so the running server is
 * kept in a JVM-wide property (as a Runnable that stops it): start() reuses a running one, stop()
 * stops whichever is running.
 */
public final class TestServer {
    private static final String KEY = "com.nordetix.TestServer";

    private TestServer() {
    }

    public static synchronized void start() {
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        ContentServer server = new ContentServer();
        int port;
        try {
            port = server.start(0, new File(System.getProperty("app.basedir", "."), "stubs/content"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Runnable stop = server::stop;
        System.getProperties().put(KEY, stop);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().getSocketFactory());
    }

    public static synchronized void stop() {
        Object stop = System.getProperties().remove(KEY);
        if (stop instanceof Runnable) {
            ((Runnable) stop).run();
        }
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
    }

    /** Idles the main looper until cond holds (for work on other threads); fails after ~10 s. */
    public static void waitFor(BooleanSupplier cond) {
        // counted in sleeps: Robolectric's clock (System.currentTimeMillis here) stands still
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (i == 500) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
