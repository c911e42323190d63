/*
 * Serves one video item from a local HttpServer under the gateway path and points the gateway URL
 * system property at it. It then opens the player for that content id and polls the view tree
 * until the author's nick, prefixed with '@', is shown, and also checks the detail text. A second
 * test passes a head-video size with spaces around the colon and checks that the page does not
 * finish.
 */
package com.taobao.trip.multimedia.shortvideo.page.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The short-video player loads its videos from the gateway and shows each with its author and text. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayActivityTest {

    /**
     * Started anew in the feed test on a free port; tearDown stops it and clears the URL property,
     * so later tests cannot reach a closed server.
     */
    private HttpServer gateway;

    @After
    public void tearDown() {
        System.clearProperty("mtopsdk.gateway.url");
        if (gateway != null) {
            gateway.stop(0);
        }
    }

    @Test
    public void feedShowsTheVideosFromTheGateway() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back below through getAddress.
        gateway = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every request under this path, the gateway base plus the API name and version, gets the
        // same one-item body.
        gateway.createContext("/gw/mtop.trip.serverless.api.gateway/2.0/", exchange -> {
            byte[] body = ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":\"true\",\"result\":[{\"contentId\":\"c1\","
                    + "\"contentUserNick\":\"环球旅行家\",\"contentTitle\":\"外滩夜景漫步\",\"contentDetail\":\"灯光很美\","
                    + "\"contentFavourCount\":3,\"contentCommentCount\":\"1\",\"contentVideoUrl\":\"http://localhost/v1.mp4\","
                    + "\"contentVideoCoverUrl\":\"http://localhost/c1.jpg\",\"contentVideoWidHgt\":\"720:1280\"}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count of the body, not its character count,
            // because the text holds multi-byte characters.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        // Set before the activity is built, so its first request already goes to this server.
        System.setProperty("mtopsdk.gateway.url", "http://localhost:" + gateway.getAddress().getPort() + "/gw");

        ShortVideoPlayActivity page = Robolectric.buildActivity(ShortVideoPlayActivity.class,
                new Intent().putExtra("contentId", "c1")).setup().get();
        List<String> texts = new ArrayList<>();
        // Polls for up to 250 rounds. Each round sleeps 20 ms for background threads, advances the
        // main looper by 50 ms to run posted callbacks, and rescans every shown text. The loop
        // stops once "@" plus the nick appears, after about 5 seconds of sleep at most.
        for (int i = 0; i < 250 && !texts.contains("@环球旅行家"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            texts.clear();
            texts(page.getWindow().getDecorView(), texts);
        }
        // The failure message lists every shown text, so a missing nick can be told from a page
        // that never loaded.
        assertTrue(texts.toString(), texts.contains("@环球旅行家"));
        assertTrue(texts.toString(), texts.contains("灯光很美"));
    }

    @Test
    public void headVideoSizeThatIsNotAPlainNumberStillOpensThePage() {
        // "720 : 1280" has spaces around the colon, so parsing each side as a plain integer would
        // fail; the page must still open rather than finish.
        Intent intent = new Intent().putExtra(ShortVideoPlayActivity.HEAD_VIDEO_URL, "http://localhost/v1.mp4")
                .putExtra(ShortVideoPlayActivity.HEAD_VIDEO_WID_HGT, "720 : 1280");
        ShortVideoPlayActivity page = Robolectric.buildActivity(ShortVideoPlayActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
    }

    /**
     * Depth-first walk that collects the text of each TextView that isShown, meaning it and all
     * its ancestors are visible and attached.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
