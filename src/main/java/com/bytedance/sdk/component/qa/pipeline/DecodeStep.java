/*
 * Decodes fetched or cached bytes into a Bitmap with a Transform built from the request's size,
 * scale type and config, then queues the next stage. A decoded bitmap leads to a SuccessResult. A
 * null bitmap or any thrown error leads to a network retry when no Response is held, or to a
 * FailedResult with code 1002 when one is. The progress listener, if any, is told 10 before
 * decoding and 11 afterwards.
 */
package com.bytedance.sdk.component.qa.pipeline;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.CacheRecord;
import com.bytedance.sdk.component.image.ProgressListener;
import com.bytedance.sdk.component.image.Response;
import com.bytedance.sdk.component.qa.request.ImageRequest;
import com.bytedance.sdk.component.image.request.transform.Transform;

import app.util.ThrowableMessageAppender;

public class DecodeStep extends BaseStep {
    private byte[] data;
    private Response callback;

    /**
     * callback is the Response the bytes came from, or null; whether it is null decides between
     * retrying the network and failing.
     */
    public DecodeStep(byte[] data, Response callback) {
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void process(ImageRequest request) {
        final Transform transform = request.getLoader().createTransform(request);
        try {
            Bitmap bitmap;
            ProgressListener progressListener = request.getProgressListener();
            if (progressListener != null) {
                progressListener.onProgress(10, null);
            }
            bitmap = transform.decode(data);
            if (bitmap != null) {
                request.addStep(new SuccessResult(bitmap, data, callback, false));
                CacheRecord cacheStore = request.getCacheStore();
                cacheStore.getDescriptor().toString();
            } else {
                if (callback == null) {
                    request.addStep(new NetRequestStep());
                } else {
                    request.addStep(new FailedResult(1002, "decode failed bitmap null", null));
                }
            }
            if (progressListener != null) {
                // Reported even when bitmap is null, so a listener can receive 11 with a null
                // value; skipped when decode throws, because control jumps to the catch.
                progressListener.onProgress(11, bitmap);
            }

        } catch (Throwable e) {
            // The failure message starts with "decode failed:" and is extended from e by the
            // appender.
            String message = ThrowableMessageAppender.append(e, new StringBuilder("decode failed:"));
            if (callback == null) {
                request.addStep(new NetRequestStep());
            } else {
                request.addStep(new FailedResult(1002, message, e));
            }
        }
    }

    @Override
    public String getName() {
        return "decode";
    }

}
