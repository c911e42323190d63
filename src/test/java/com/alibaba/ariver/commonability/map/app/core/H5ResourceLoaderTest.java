/*
 * Checks H5ResourceLoader.loadText(url, charset, callback) against a local JDK HttpServer: the
 * fetched bytes are decoded with the given charset and the result reaches the callback on the main
 * looper. A refused connection or an empty url yields null. The load helper pumps the main looper
 * in a loop, because Robolectric runs posted callbacks only when the looper is idled.
 */
package com.alibaba.ariver.commonability.map.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Texts of a map's layout load from the web, and a failed load ends in null on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5ResourceLoaderTest {

    private final H5ResourceLoader loader = new H5ResourceLoader(new H5MapContainer());

    @Test
    public void textLoadsFromTheWebInItsCharset() throws Exception {
        // UTF-16 bytes differ from UTF-8 bytes, so only decoding with the passed charset gives the
        // original text back.
        byte[] body = "地图 layer".getBytes(StandardCharsets.UTF_16);
        // Port 0 takes any free loopback port; the real port is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/layer.txt", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/layer.txt";
            assertEquals("地图 layer", load(url, "UTF-16"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedWebLoadWithoutAPageGivesNull() throws Exception {
        int port;
        // Binding and then closing a socket finds a port that nothing listens on, so the request
        // is refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        assertNull(load("http://localhost:" + port + "/layer.txt", null));
        // An empty url also ends in null.
        assertNull(load("", null));
    }

    private String load(String url, String charset) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<String> text = new AtomicReference<>();
        loader.loadText(url, charset, result -> {
            // Checked inside the callback, so the result must arrive on the main thread.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            text.set(result);
            done.set(true);
        });
        // Up to 500 rounds of idling and 10 ms sleeps, about 5 s in all, give the load time to
        // finish and post its result.
        for (int i = 0; i < 500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.get());
        return text.get();
    }
}
