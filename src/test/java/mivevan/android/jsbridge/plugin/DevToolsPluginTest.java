/*
 * Serves a fixed script from a local HTTP server on a free port. A fresh web view then loads a
 * page url and asks its bridge manager to start a debug session with that script's url. The debug
 * session id and the script content are static on the web view class, so they are cleared before
 * each test to keep one test's result out of the next. The listed home page url must get a true
 * answer with both values set; any other url must get no_permission and leave the script unset.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;
import com.taobao.trip.journey.ui.fragment.JourneyHomeWeexPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import mivevan.android.unicorn.webview.TripWebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** start_devtools_debug installs the script a page names as the web views' debug script, for listed pages only. */
@RunWith(RobolectricTestRunner.class)
public class DevToolsPluginTest {
    private static final String SCRIPT = "console.log('devtools');";
    private HttpServer server;
    private String scriptUrl;

    @Before
    public void serveScript() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // script url is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same script body, so the server never checks the /debug.js suffix.
        server.createContext("/", exchange -> {
            byte[] body = SCRIPT.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        scriptUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/debug.js";
        TripWebview.setDebugSessionId(null);
        TripWebview.setDebugJsContent(null);
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the port and the server thread after each test, since each
        // test starts a new server.
        server.stop(0);
    }

    @Test
    public void listedPageStartsDebugWithItsScript() throws Exception {
        String answer = startDebug(JourneyHomeWeexPageFragment.HOME_ONLINE_URL);
        assertTrue(answer, answer.contains("true"));
        assertEquals("d1", TripWebview.getDebugSessionId());
        assertEquals(SCRIPT, TripWebview.getDebugJsContent());
    }

    @Test
    public void pageOffTheListCannotInstallADebugScript() throws Exception {
        String answer = startDebug("https://www.example.com/page");
        assertTrue(answer, answer.contains("no_permission"));
        assertNull(TripWebview.getDebugJsContent());
    }

    private String startDebug(String pageUrl) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TripWebview web = new TripWebview(host);
        web.loadUrl(pageUrl);
        // A capacity of one is enough because exactly one answer, success or failure, is expected;
        // offer does not block.
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        web.getJsBridgeManager().call("start_devtools_debug",
                JSON.parseObject("{\"debug_id\":\"d1\",\"debug_js_url\":\"" + scriptUrl + "\"}"),
                answers::offer, failure -> answers.offer("failed: " + failure));
        // Runs at most 50 rounds. Each round advances the paused main looper by 200 ms and sleeps
        // 20 ms of real time, so work off the main thread can finish. That is about ten seconds of
        // looper time and one second of sleep before the null check fails.
        for (int i = 0; i < 50 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        String answer = answers.poll();
        assertTrue("no answer", answer != null);
        return answer;
    }
}
