/*
 * A WeakHandler bound to one HandlerThread's looper that can be reset and reused. release drops
 * all pending work and the callback reference, setCallback installs a new callback, and quitThread
 * stops the looper.
 */
package com.bytedance.sdk.component.nh.handler;

import android.os.HandlerThread;

import com.bytedance.sdk.component.utils.WeakHandler;

import java.lang.ref.WeakReference;

/**
 * 可复用的Handler
 */
public class ThreadHandler extends WeakHandler implements Recyclable {

    private final HandlerThread thread;

    ThreadHandler(HandlerThread thread, WeakHandler.Callback callback){
        // HandlerThread.getLooper waits until the thread's looper exists and returns null if the
        // thread was never started.
        super(thread.getLooper(), callback);
        this.thread = thread;
    }

    public void release() {
        // A null token removes every pending callback and message, so no old work reaches the next
        // user.
        removeCallbacksAndMessages(null);
        if(callbackRef != null){
            callbackRef.clear();
            callbackRef = null;
        }
    }

    public void setCallback(WeakHandler.Callback callback){
        callbackRef = new WeakReference<WeakHandler.Callback>(callback);
    }

    public void quitThread(){
        if(thread != null){
            thread.quit();
        }
    }
}
