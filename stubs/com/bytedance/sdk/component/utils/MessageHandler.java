// Stand-in for com.bytedance.sdk.component.utils.MessageHandler of the Pangle/GroMore (ByteDance) ad SDK (not served): a Handler that passes its messages to a callback it holds only weakly.
package com.bytedance.sdk.component.utils;

import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MessageHandler extends android.os.Handler {
    public interface Callback {
        void handleMsg(Message message);
    }

    private final WeakReference<Callback> callbackRef;

    public MessageHandler(Looper looper, Callback callback) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef.get();
        if (callback != null) callback.handleMsg(msg);
    }
}
