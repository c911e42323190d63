/*
 * Serves one video detail item from a local HttpServer under the gateway path and sets the gateway
 * URL system property to that server. It then opens the new feed page for that content id and
 * polls the view tree until the plain author nick is shown. It also checks that some shown text
 * contains the title. A second test passes a head-video size with spaces around the colon and
 * checks that the page does not finish. The text walk and the polling match the older player's
 * test, but the nick is expected without an "@" prefix.
 */
package com.taobao.trip.multimedia.shortvideonew.page.ui;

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

/** The short-video feed loads its videos from the gateway and shows each with its author and title. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayNewActivityTest {

    /**
     * Created in the feed test on a free port; tearDown stops it and clears the URL property so no
     * later test reaches a closed server.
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
        // Port 0 lets the OS choose a free port, which is read back below to build the gateway
        // URL.
        gateway = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The body nests the item list under data.data.list, with a paging searchId. It holds one
        // item with flags given as "0"/"1" strings, counts under interactInfo, and one video whose
        // width and height are given as separate strings.
        gateway.createContext("/gw/mtop.zenvelix.content.community.content.video.detail/1.0/", exchange -> {
            byte[] body = ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"failure\":\"false\",\"data\":{\"paging\":{\"searchId\":\"s1\"},"
                    + "\"list\":[{\"id\":\"c1\",\"userId\":\"u1\",\"userNick\":\"环球旅行家\",\"title\":\"外滩夜景漫步\",\"text\":\"灯光很美\","
                    + "\"follow\":\"0\",\"deletable\":\"0\",\"editable\":\"0\",\"subImages\":[{\"url\":\"http://localhost/c1.jpg\"}],\"interactInfo\":{\"like\":false,\"collect\":false,\"likeNum\":3,\"commentNum\":1,\"collectNum\":0,\"formattedLikeNum\":\"3\",\"formattedCommentNum\":\"1\",\"formattedCollectNum\":\"0\"},"
                    + "\"videos\":[{\"id\":\"v1\",\"url\":\"http://localhost/v1.mp4\",\"coverUrl\":\"http://localhost/c1.jpg\",\"width\":\"720\",\"height\":\"1280\"}]}]}}}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, which differs from the character count
            // because of the multi-byte text.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        // Set before the activity is built, so its first request goes to this server.
        System.setProperty("mtopsdk.gateway.url", "http://localhost:" + gateway.getAddress().getPort() + "/gw");

        ShortVideoPlayNewActivity page = Robolectric.buildActivity(ShortVideoPlayNewActivity.class,
                new Intent().putExtra("contentId", "c1")).setup().get();
        List<String> texts = new ArrayList<>();
        // Each of up to 250 rounds sleeps 20 ms for background threads, idles the main looper for
        // 50 ms, and rescans the visible texts. The loop ends early once the nick is found.
        for (int i = 0; i < 250 && !texts.contains("环球旅行家"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            texts.clear();
            texts(page.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("环球旅行家"));
        // The title is matched as a substring, so it passes whether shown alone or joined with
        // other text in one TextView.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("外滩夜景漫步")));
    }

    @Test
    public void headVideoSizeThatIsNotAPlainNumberStillOpensThePage() {
        // "720 : 1280" would fail a plain integer parse of each side; opening must survive it.
        Intent intent = new Intent().putExtra(ShortVideoPlayNewActivity.HEAD_VIDEO_URL, "http://localhost/v1.mp4")
                .putExtra(ShortVideoPlayNewActivity.HEAD_VIDEO_WID_HGT, "720 : 1280");
        ShortVideoPlayNewActivity page = Robolectric.buildActivity(ShortVideoPlayNewActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
    }

    /**
     * Depth-first walk that collects the text of each TextView whose isShown is true, so views
     * hidden at any level are skipped.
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
