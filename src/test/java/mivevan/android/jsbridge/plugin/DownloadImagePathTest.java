/*
 * Builds two small PNGs of different colour and size in memory and serves them from a local HTTP
 * server that picks one by path. It runs the whole app from its start through the app runner and
 * accepts the privacy dialog before it uses the bridge. The bridge comes from the GetIt registry,
 * is set up with a web view on the top activity, and is called with download_image for each
 * picture in turn. Each answer must name a file whose bytes exactly equal the served bytes, and
 * the two files must differ.
 */
package mivevan.android.jsbridge.plugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import mivevan.android.getit.GetIt;
import mivevan.android.jsbridge.JsBridge;
import mivevan.android.unicorn.webview.TripWebview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the start, a web page's download_image fetches each of two pictures that this machine serves and answers with
 * the local file that holds that picture.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadImagePathTest {

    @Test
    public void eachServedPictureAnswersWithItsLocalFile() throws Exception {
        byte[] red = png(Color.RED, 8, 6);
        byte[] blue = png(Color.BLUE, 5, 9);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Any path not ending in red.png gets the blue image, so the byte comparisons below
            // are what catch a wrong url.
            byte[] body = exchange.getRequestURI().getPath().endsWith("red.png") ? red : blue;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            AppRunner runner = new AppRunner();
            runner.open("");
            // Two seconds give the dialog time to appear before the press, and the eight seconds
            // after it give start-up time to reach the top activity the web view is built on.
            runner.runFor(Duration.ofSeconds(2));
            assertTrue(runner.press("btn_privacy_dialog_positive"));
            runner.runFor(Duration.ofSeconds(8));
            JsBridge bridge = GetIt.get(JsBridge.class);
            bridge.setup(new TripWebview(runner.top()));
            String base = "http://127.0.0.1:" + server.getAddress().getPort();

            JSONObject redAnswer = JSON.parseObject(call(runner, bridge, "{\"url\":\"" + base + "/red.png\"}"));
            // This call also passes quality 80, yet the stored bytes must still match the served
            // PNG byte for byte.
            JSONObject blueAnswer = JSON.parseObject(call(runner, bridge, "{\"url\":\"" + base + "/blue.png\",\"quality\":80}"));

            assertEquals(base + "/red.png", redAnswer.getString("url"));
            assertArrayEquals(red, Files.readAllBytes(Paths.get(redAnswer.getString("path"))));
            assertArrayEquals(blue, Files.readAllBytes(Paths.get(blueAnswer.getString("path"))));
            // Distinct paths show that each url gets its own file instead of both overwriting one
            // shared name.
            assertNotEquals(redAnswer.getString("path"), blueAnswer.getString("path"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Fills every pixel of a width-by-height RGB image with one colour and encodes it as PNG; for
     * example, red at 8 by 6 is 48 pixels.
     */
    private static byte[] png(Color color, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String call(AppRunner runner, JsBridge bridge, String params) throws Exception {
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        bridge.call("download_image", JSON.parseObject(params), answers::offer, failure -> answers.offer("failed: " + failure));
        // Each round advances the app by 200 ms, for at most 50 rounds or about ten seconds of app
        // time; poll then waits up to one more second of real time.
        for (int i = 0; i < 50 && answers.isEmpty(); i++) {
            runner.runFor(Duration.ofMillis(200));
        }
        String answer = answers.poll(1, TimeUnit.SECONDS);
        // A failure answer starts with "failed: ", so requiring a leading brace also rejects
        // failures, and String.valueOf keeps a null answer printable in the message.
        assertTrue(String.valueOf(answer), answer != null && answer.startsWith("{"));
        return answer;
    }
}
