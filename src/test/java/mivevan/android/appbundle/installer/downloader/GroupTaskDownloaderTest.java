/*
 * Runs the group downloader against an in-process HTTP server that serves a fixed body at one path
 * and a 404 at another. A Recorder callback stores the final outcome as a string and releases a
 * latch. Each test waits up to ten seconds for the background download, then checks the result,
 * the last reported byte count and the file on disk.
 */
package mivevan.android.appbundle.installer.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The split downloader's group download against a local HTTP server. */
public class GroupTaskDownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/split.apk", exchange -> {
            byte[] body = "apk-bytes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing.apk", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Each terminal callback records the outcome and counts the latch down, releasing the waiting
     * test.
     */
    private static final class Recorder implements GroupTaskDownloadCallBack {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> result = new AtomicReference<>();
        /**
         * Holds the latest count from onProgress; only the last value is kept.
         */
        long progress;

        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(long downloadedBytes) {
            progress = downloadedBytes;
        }

        @Override
        public void onCompleted(String taskId) {
            result.set("completed " + taskId);
            done.countDown();
        }

        @Override
        public void onCanceled(String taskId) {
            result.set("canceled " + taskId);
            done.countDown();
        }

        @Override
        public void onError(String taskId, int code, String errorMsg) {
            result.set("error " + taskId + " " + code);
            done.countDown();
        }
    }

    @Test
    public void savesEachUrlUnderItsDirectoryAndName() throws Exception {
        GroupTaskDownloader downloader = new GroupTaskDownloader();
        Recorder recorder = new Recorder();
        downloader.setCallBack(recorder);
        String dir = folder.getRoot().getPath();
        // Directory, URL and file name go in parallel arrays, one download per index. The second
        // slot is null in all three, and the group must still complete as task 7.
        downloader.download(7, new String[]{dir, null}, new String[]{base + "/split.apk", null},
                new String[]{"trip-master.apk", null}, 10);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertEquals("completed 7", recorder.result.get());
        // 9 is the byte length of "apk-bytes", the whole body served.
        assertEquals(9, recorder.progress);
        assertArrayEquals("apk-bytes".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(dir, "trip-master.apk").toPath()));
        // No task stays registered once the group has completed.
        assertEquals(0, downloader.taskCount());
    }

    @Test
    public void refusedRequestReportsItsStatusAndLeavesNoFile() throws Exception {
        GroupTaskDownloader downloader = new GroupTaskDownloader();
        Recorder recorder = new Recorder();
        downloader.setCallBack(recorder);
        String dir = folder.getRoot().getPath();
        // A single-entry group whose URL answers 404. The test expects the status code passed
        // through as the error code and no x.apk written.
        downloader.download(3, new String[]{dir}, new String[]{base + "/missing.apk"}, new String[]{"x.apk"}, 0);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertEquals("error 3 404", recorder.result.get());
        assertFalse(new File(dir, "x.apk").exists());
    }
}
