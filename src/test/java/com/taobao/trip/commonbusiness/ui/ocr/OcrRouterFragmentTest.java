/*
 * Tests the certificate-scan entry against a local JDK HttpServer that serves the scan-readiness
 * API. The mtopsdk.gateway.url system property points the request layer at that server. The server
 * answers SUCCESS with canBeUsed false and a desc text. The test then launches the scan page
 * inside a TripBaseActivity and polls until the activity finishes. Last, it checks that the latest
 * toast shows exactly the desc text.
 */
package com.taobao.trip.commonbusiness.ui.ocr;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.taobao.trip.common.app.TripBaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The certificate-scan entry asks the gateway whether scanning may be used; when not, it says why and leaves. */
@RunWith(RobolectricTestRunner.class)
public class OcrRouterFragmentTest {

    /**
     * Kept in a field so tearDown can stop the server even when the test fails partway.
     */
    private HttpServer gateway;

    @After
    public void tearDown() {
        // Cleared so later tests in the same JVM do not send requests to a server that is stopped.
        System.clearProperty("mtopsdk.gateway.url");
        if (gateway != null) {
            gateway.stop(0);
        }
    }

    @Test
    public void unavailableScanShowsTheGatewayReasonAndLeaves() throws Exception {
        // Port 0 lets the system choose a free port. A backlog of 0 uses the system default.
        gateway = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        gateway.createContext("/gw/mtop.trip.ocr.scan.ready/1.0/", exchange -> {
            byte[] body = ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"canBeUsed\":false,\"desc\":\"证件识别维护中\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            // The body length is known up front, so it is sent as a fixed Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        // The gateway base URL is built from the port the server actually bound to.
        System.setProperty("mtopsdk.gateway.url", "http://localhost:" + gateway.getAddress().getPort() + "/gw");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://commbiz_ocr_scan"))
                .setClassName(RuntimeEnvironment.getApplication(), "com.taobao.trip.common.app.page.commbiz_ocr_scan");
        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, intent).setup().get();
        // The response arrives on another thread, so each pass sleeps 20 ms of real time and then
        // runs 50 ms of looper time. The loop stops after 250 passes, about 5 s of sleep.
        for (int i = 0; i < 250 && !host.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(host.isFinishing());
        // The cast relies on the toast's view being a TextView.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("证件识别维护中", toast.getText().toString());
    }
}
