/*
 * Decodes the first video track of a file frame by frame and passes each frame as a Bitmap to the
 * registered listeners, then signals completion with the output directory. extractMpegFrames
 * checks that the file can be read and stores mOutputDir. extractMpegFrameUseApi then builds a
 * MediaExtractor and a MediaCodec decoder that renders into a CodecOutputSurface, and doExtract
 * runs the loop that feeds and drains the decoder. mOutputDir is state shared by the surface, the
 * finish callbacks and JNIExtractListener, so it must be set before extraction starts. A second
 * path hands the file to a native extractor, which reports frames through JNIExtractListener.
 */
package com.taobao.android.diva.player.extractor;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.taobao.android.diva.core.DivaJNIWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

public class MpegFrameExtractor {
    /**
     * A copy-on-write list lets listeners be added or removed while doExtract or
     * JNIExtractListener is iterating over it, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ExtractListener> mListeners = new CopyOnWriteArrayList<ExtractListener>();
    private int mMaxFrame;
    private String mOutputDir;

    public MpegFrameExtractor(int maxFrame) {
        mMaxFrame = maxFrame;
        // A negative value means no cap: -1 becomes Integer.MAX_VALUE, so every decoded frame is
        // delivered. A value of 0 delivers no frames, but onFinish is still called.
        if (maxFrame < 0){
            mMaxFrame = Integer.MAX_VALUE;
        }
    }

    /**
     * Alternates between feeding compressed samples to the decoder and draining decoded output
     * until a buffer carries the end-of-stream flag. An unexpected negative status makes it return
     * early, without finishing the surface or calling onFinish.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void doExtract(
            MediaExtractor extractor, int trackIndex, MediaCodec decoder, CodecOutputSurface outputSurface)
            throws IOException {
        // Each dequeue waits at most 10 ms, so a stall on either side does not block the other
        // side of the loop.
        final int TIMEOUT_USEC = 10000;
        // The decoder fills this array, and the index that dequeueInputBuffer returns selects an
        // element of it.
        ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int decodeCount = 0;
        // Adds up the nanoseconds spent in appendFrame and the listener callbacks, for the
        // per-frame average logged at the end.
        long frameSaveTime = 0;
        boolean outputDone = false;
        boolean inputDone = false;
        while (!outputDone) {
            // Feed more data to the decoder until the end of stream is queued;
            // without a free input buffer, go on to drain output, which frees one.
            if (!inputDone) {
                int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC);
                if (inputBufIndex >= 0) {
                    ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];
                    // Read the sample data into the ByteBuffer. This
                    // neither respects nor
                    // updates inputBuf's position, limit, etc.
                    int chunkSize = extractor.readSampleData(inputBuf, 0);
                    // readSampleData returns a negative size once the selected track has no
                    // samples left.
                    if (chunkSize < 0) {
                        // End of stream -- send empty frame with EOS flag
                        // set.
                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        if (extractor.getSampleTrackIndex() != trackIndex) {
                            Log.w("DIVA_PLAYER", "WEIRD: got sample from track " + extractor.getSampleTrackIndex()
                                    + ", expected " + trackIndex);
                        }
                        long presentationTimeUs = extractor.getSampleTime();
                        decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, presentationTimeUs, 0 /* flags */);
                        // Moves the extractor to the next sample so that the next readSampleData
                        // call gets new data.
                        extractor.advance();
                    }
                }
            }
            if (!outputDone) {
                int decoderStatus = decoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
                if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not important for us, since we're using Surface
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    decoder.getOutputFormat();
                } else if (decoderStatus < 0) {
                    Log.e("DIVA_PLAYER", "unexpected result from decoder.dequeueOutputBuffer: " + decoderStatus);
                    return;
                } else {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                    // Zero-size buffers, such as one that only carries the end-of-stream flag, are
                    // released without rendering, because no image would arrive on the surface to
                    // wait for.
                    boolean doRender = (info.size != 0);
                    decoder.releaseOutputBuffer(decoderStatus, doRender);
                    if (doRender) {
                        outputSurface.awaitNewImage();
                        outputSurface.drawImage(false);
                        // Frames past mMaxFrame are still rendered and counted, but they are not
                        // captured or sent to listeners.
                        if (decodeCount < mMaxFrame) {
                            long startWhen = System.nanoTime();
                            Bitmap bitmap = outputSurface.appendFrame(decodeCount);
                            for (ExtractListener listener : mListeners) {
                                listener.onExtract(bitmap, decodeCount);
                            }
                            // The bitmap is recycled as soon as the listeners return, so a
                            // listener must copy whatever it needs inside onExtract.
                            bitmap.recycle();
                            frameSaveTime += System.nanoTime() - startWhen;
                        }
                        decodeCount++;
                    }
                }
            }
        }
        // Takes the smaller of the cap and the decoded count. Example: cap 10, 25 decoded,
        // frameSaveTime 20,000,000 ns gives 20,000,000 / 10 / 1000 = 2000 us per frame.
        int numSaved = (mMaxFrame < decodeCount) ? mMaxFrame : decodeCount;
        // Skips the log when nothing was captured, which avoids dividing by zero.
        if (numSaved > 0) {
            Log.i("DIVA_PLAYER",
                    "Saving " + numSaved + " frames took " + (frameSaveTime / numSaved / 1000) + " us per frame");
        }
        outputSurface.finish(false);
        File outputDir = new File(mOutputDir);
        for (ExtractListener listener : mListeners) {
            listener.onFinish(outputDir);
        }

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void extractMpegFrameUseApi(File inputFile) throws IOException {
        Log.i("DIVA_PLAYER", "[MpegFrameExtractor extractMpegFrameUseApi]");
        MediaExtractor extractor = null;
        CodecOutputSurface outputSurface = null;
        MediaCodec decoder = null;
        // The finally block releases the surface, decoder and extractor even when setup or
        // doExtract throws.
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(inputFile.getPath());
            // Select the first video track.
            int trackIndex = -1;
            int trackCount = extractor.getTrackCount();
            // Picks the first track whose MIME type starts with "video/"; any later video tracks
            // are ignored.
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    trackIndex = i;
                    break;
                }
            }
            if (trackIndex < 0) {
                throw new RuntimeException("No video track found in " + inputFile);
            }
            extractor.selectTrack(trackIndex);
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            int width = format.getInteger(MediaFormat.KEY_WIDTH);
            int height = format.getInteger(MediaFormat.KEY_HEIGHT);
            Log.i("DIVA_PLAYER", "Video size is " + width + "x" + height);
            // The surface is sized to the track's width and height, and the decoder renders its
            // output into that surface's Surface.
            outputSurface = new CodecOutputSurface(width, height);
            outputSurface.setOutputDir(mOutputDir);
            // Create a MediaCodec decoder, and configure it with the
            // MediaFormat from the
            // extractor.
            String mime = format.getString(MediaFormat.KEY_MIME);
            decoder = MediaCodec.createDecoderByType(mime);
            decoder.configure(format, outputSurface.getSurface(), null, 0);
            decoder.start();
            doExtract(extractor, trackIndex, decoder, outputSurface);
        } finally {
            // release everything we grabbed
            if (outputSurface != null) {
                outputSurface.release();
            }
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    private void extractMpegFrameUseFFmpeg(File inputFile) {
        Log.i("DIVA_PLAYER", "[MpegFrameExtractor extractMpegFrameUseFFmpeg]");
        // Passes -1 for each of the three numeric arguments; decoded frames come back through
        // JNIExtractListener.
        DivaJNIWrapper.nativeExtractMpegFrame(inputFile.getPath(), -1, -1, -1, new JNIExtractListener());
    }

    /**
     * Null listeners and listeners already in the list are ignored.
     */
    public void addExtractListener(ExtractListener listener) {
        if (listener == null) {
            return;
        }
        if (mListeners.contains(listener)){
            return;
        }
        mListeners.add(listener);
    }

    /**
     * Runs synchronously on the caller's thread. It throws FileNotFoundException before changing
     * any state, and IOException from setDataSource reaches the caller.
     */
    public void extractMpegFrames(String filePath, String fileName, String outputDir) throws IOException {
        File inputFile = new File(filePath + File.separator + fileName);
        Log.i("DIVA_PLAYER", "extractMpegFrames inputFile:" + inputFile);
        if (!inputFile.canRead()) {
            Log.e("DIVA_PLAYER", "[MpegFrameExtractor extractMpegFrames] Unable to read file.");
            throw new FileNotFoundException("Unable to read " + inputFile);
        }
        mOutputDir = outputDir;

        extractMpegFrameUseApi(inputFile);
    }

    public void forceStop() {
    }

    public void removeExtractListener(ExtractListener listener) {
        if (listener == null) {
            return;
        }
        mListeners.remove(listener);
    }

    /**
     * Inner class that uses the enclosing mListeners and mOutputDir. It forwards each native frame
     * to the listeners and appends it to a writer, which is created on the first non-null frame
     * using mOutputDir as it is at that moment.
     */
    class JNIExtractListener implements ExtractListener {
        private ExtractResultWriter mWriter;

        @Override
        public void onExtract(Bitmap bitmap, int index) {
            if (bitmap == null) {
                return;
            }
            for (ExtractListener listener : mListeners) {
                listener.onExtract(bitmap, index);
            }
            if (mWriter == null) {
                mWriter = new ExtractResultWriter(mOutputDir);
            }
            mWriter.appendFrame(bitmap);
            bitmap.recycle();
        }

        @Override
        public void onFinish(File outputDir) {
            // If no frame arrived, no writer exists and only the listeners are told. Listeners
            // receive mOutputDir, not the outputDir argument.
            if (mWriter != null) {
                mWriter.finishWrite();
            }
            for (ExtractListener listener : mListeners) {
                listener.onFinish(new File(mOutputDir));
            }
        }
    }
}
