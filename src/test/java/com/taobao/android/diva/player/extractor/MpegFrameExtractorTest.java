/*
 * Checks that frame extraction still finishes when the decoder holds back output until ten input
 * buffers are queued. The LaggingDecoder shadow counts queued inputs and answers try-again-later
 * to every output request until that count reaches ten, so an extractor that waited for output
 * before feeding more input would stall here. The test registers a fake video track, runs
 * extraction on a daemon thread with a 20-second limit, and passes only if onFinish fired exactly
 * once.
 */
package com.taobao.android.diva.player.extractor;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** Frame extraction through the platform decoder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MpegFrameExtractorTest.LaggingDecoder.class)
public class MpegFrameExtractorTest {

    /** A decoder that gives its first frame only once all ten of its input buffers are queued. */
    @Implements(MediaCodec.class)
    public static class LaggingDecoder extends ShadowMediaCodec {
        /**
         * Count of inputs queued on this codec; both overrides read it and it only grows.
         */
        private int queued;

        @Implementation
        @Override
        protected void native_queueInputBuffer(int index, int offset, int size, long timeUs, int flags) {
            queued++;
            super.native_queueInputBuffer(index, offset, size, timeUs, flags);
        }

        @Implementation
        @Override
        protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
            // Below ten queued inputs the caller sees no output at all, whatever timeout it
            // passes.
            return queued < 10 ? MediaCodec.INFO_TRY_AGAIN_LATER : super.native_dequeueOutputBuffer(info, timeoutUs);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extractionFinishesWhenTheDecoderHoldsEveryInputBuffer() throws Exception {
        File video = tmp.newFile("clip.mp4");
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 16, 16);
        // The fake track holds 20 * 512 = 10240 bytes of sample data in a 16x16 AVC format,
        // registered under the file's path so opening that path finds it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), format, new byte[20 * 512]);
        List<File> finished = new ArrayList<>();
        MpegFrameExtractor extractor = new MpegFrameExtractor(0);
        extractor.addExtractListener(new ExtractListener() {
            @Override
            public void onExtract(Bitmap bitmap, int index) {
            }

            @Override
            public void onFinish(File outputDir) {
                finished.add(outputDir);
            }
        });

        // Extraction blocks, so it runs on its own thread; an IOException there is rethrown as an
        // AssertionError on that thread.
        Thread run = new Thread(() -> {
            try {
                extractor.extractMpegFrames(video.getParent(), video.getName(), tmp.getRoot().getPath());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // Daemon, so a stalled extraction cannot keep the JVM alive; join waits at most 20 seconds
        // and the list size then decides the result.
        run.setDaemon(true);
        run.start();
        run.join(20000);

        // A stall leaves the list empty; a finished run adds one output directory.
        assertEquals(1, finished.size());
    }
}
