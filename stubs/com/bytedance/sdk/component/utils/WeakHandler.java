// Stand-in for com.bytedance.sdk.component.utils.WeakHandler of the Pangle/GroMore (ByteDance) ad SDK (not served): a Handler that passes its messages to a callback it holds only weakly.
package com.bytedance.sdk.component.utils;

import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends android.os.Handler {
    public interface Callback {
        void handleMsg(Message message);
    }

    protected WeakReference<Callback> callbackRef;

    public WeakHandler(Looper looper, Callback callback) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef != null ? callbackRef.get() : null;
        if (callback != null) callback.handleMsg(msg);
    }
}
