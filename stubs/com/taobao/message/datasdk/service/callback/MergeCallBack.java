// Stand-in for the messaging SDK (com.taobao.message.datasdk.service.callback): merges the lists of several calls into one answer.
package com.taobao.message.datasdk.service.callback;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Waits for count calls; each call's data is added to one list. When all have completed, the
 * merged list goes to the callback, then onComplete. The first error goes to the callback and ends it.
 */
public class MergeCallBack<T, K> implements DataCallback<List<T>> {
    private final DataCallback<K> callback;
    private final List<T> merged = new ArrayList<>();
    private int remaining;
    private boolean finished;

    public MergeCallBack(DataCallback<K> callback, int count) {
        this.callback = callback;
        this.remaining = count;
    }

    @Override
    public synchronized void onData(List<T> data) {
        if (data != null) {
            merged.addAll(data);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized void onComplete() {
        if (finished || --remaining > 0) {
            return;
        }
        finished = true;
        if (callback != null) {
            callback.onData((K) merged);
            callback.onComplete();
        }
    }

    @Override
    public synchronized void onError(String errorCode, String errorMsg, Object extra) {
        if (finished) {
            return;
        }
        finished = true;
        if (callback != null) {
            callback.onError(errorCode, errorMsg, extra);
        }
    }
}
