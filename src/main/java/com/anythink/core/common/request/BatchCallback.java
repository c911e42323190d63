/*
 * Merges the outcomes of two requests into one call on the wrapped LoadCallback. A success is
 * forwarded at once with its own request id. Failures are buffered until two have arrived, then
 * reported as one failure with request id 0. Both handlers run under one lock, and the finished
 * flag lets the wrapped callback hear at most one outcome from them.
 */
package com.anythink.core.common.request;

import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BatchCallback extends BaseCallback {
    private final LoadCallback callback;
    /**
     * Counts failures only, so the combined failure fires on exactly the second one and never on a
     * third.
     */
    private final AtomicInteger responseCount = new AtomicInteger(0);
    private final int expectedCount = 2;
    private final List<BatchResult> results = new ArrayList<>();
    private volatile boolean succeeded;
    private volatile boolean finished;
    private final Object lock = new Object();

    public BatchCallback(LoadCallback batchCallback) {
        this.callback = batchCallback;
    }

    @Override
    public void onBatchFailed(int requestId, String responseBody, AdError error) {
        synchronized (lock) {
            BatchResult result = new BatchResult(requestId, responseBody, error);
            results.add(result);

            int count = responseCount.incrementAndGet();
            if (count != expectedCount) return;
            if (callback != null && !finished) {
                finished = true;
                StringBuilder sb = new StringBuilder();
                AdError lastError = null;

                List<BatchResult> resultCopy = new ArrayList<>(results);
                for (BatchResult r : resultCopy) {
                    if (r != null) {
                        // A first key that is empty leaves the builder empty, so the next key gets
                        // no comma: keys "" and "b" give "b", while keys "a" and "b" give "a,b".
                        if (TextUtils.isEmpty(sb.toString())) {
                            sb.append(r.key);
                        } else {
                            sb.append(",");
                            sb.append(r.key);
                        }
                        // Ends up holding the error of the last result in arrival order.
                        lastError = r.error;
                    }
                }
                results.clear();

                // Fallback for when no buffered result carried an error.
                if (lastError == null) {
                    lastError = ErrorCode.create("9999", "", "");
                }
                callback.onBatchFailed(0, sb.toString(), lastError);
            }
        }
    }

    @Override
    public void onBatchSuccess(int requestId, Object response) {
        synchronized (lock) {
            succeeded = true;
            if (callback != null && !finished) {
                finished = true;
                callback.onBatchSuccess(requestId, response);
            }
        }
    }

    public final boolean isSucceeded() {
        synchronized (lock) {
            return succeeded;
        }
    }

    private static final class BatchResult {
        String key;
        AdError error;

        public BatchResult(int v, String key, AdError e) {
            this.key = key;
            this.error = e;
        }
    }
    public boolean isFinished() { return false; }
}
