/*
 * Inflates layouts off the UI thread with one worker thread shared by every AsyncLayoutInflater
 * instance. inflate fills a pooled InflateRequest and puts it on a bounded queue. The worker takes
 * requests one at a time and inflates each with a BasicInflater tied to the caller's context. It
 * then calls the listener and returns the request to the pool. Before looping, the worker points
 * its thread-local looper at the main looper.
 */
package com.taobao.android.detail.core.async;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.util.Pools;

import com.taobao.android.detail.core.performance.AsyncLayoutLogTag;
import com.taobao.android.detail.core.utils.DetailTLog;

import java.lang.reflect.Field;
import java.util.concurrent.ArrayBlockingQueue;

public class AsyncLayoutInflater {
    private static final String TAG = "AsyncLayoutInflater";
    /**
     * Bound to the constructor's context; the worker reaches it through request.inflater.inflater.
     */
    LayoutInflater inflater;
    InflateThread inflateThread;

    public AsyncLayoutInflater(@NonNull Context context) {
        this.inflater = new BasicInflater(context);
        this.inflateThread = InflateThread.getInstance();
    }

    // Uses reflection to make the main looper the current thread's looper.
    private static void forceSetMainLoop() {
        try {
            // sThreadLocal is a static field, so Field.get ignores the Looper passed in. Setting
            // it on this thread makes Looper.myLooper() return the main looper, so Handlers built
            // without an explicit looper during inflation post to the main thread.
            Field sThreadLocal = Looper.class.getDeclaredField("sThreadLocal");
            sThreadLocal.setAccessible(true);
            Object o = sThreadLocal.get(Looper.getMainLooper());
            if (o instanceof ThreadLocal) {
                ((ThreadLocal) o).set(Looper.getMainLooper());
            }
        } catch (Throwable t) {
            // Any reflection failure is printed and swallowed, and the calling thread keeps its
            // own looper state.
            t.printStackTrace();
        }
    }

    @UiThread
    public void inflate(@LayoutRes int resid, @Nullable ViewGroup parent, @NonNull OnInflateFinishedListener callback) {
        if (callback == null) {
            throw new NullPointerException("callback argument may not be null!");
        }
        // Reuses a pooled request when one is free; otherwise a new one is allocated.
        InflateRequest request = this.inflateThread.obtainRequest();
        request.inflater = this;
        request.resid = resid;
        request.parent = parent;
        request.callback = callback;
        // The queue holds 64 requests, so once it is full this put blocks the calling (UI) thread
        // until the worker takes one.
        this.inflateThread.enqueue(request);
    }

    public interface OnInflateFinishedListener {
        void onInflateFinished(@NonNull View view, @LayoutRes int resid, @Nullable ViewGroup parent);
    }

    private static class BasicInflater extends android.view.LayoutInflater {
        private static final String[] sClassPrefixList = new String[]{"android.widget.", "android.webkit.", "android.app."};

        BasicInflater(Context context) {
            super(context);
        }

        @Override
        public android.view.LayoutInflater cloneInContext(Context newContext) {
            return new BasicInflater(newContext);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            // Tries each framework package in turn: "TextView" becomes "android.widget.TextView".
            // A ClassNotFoundException moves on to the next prefix.
            for (String prefix : sClassPrefixList) {
                try {
                    View view = this.createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    // In this case we want to let the base class take a crack
                    // at it.
                }
            }

            // The base LayoutInflater then tries the "android.view." prefix.
            return super.onCreateView(name, attrs);
        }
    }

    private static class InflateRequest {
        AsyncLayoutInflater inflater;
        ViewGroup parent;
        int resid;
        View view;
        OnInflateFinishedListener callback;
    }

    private static class InflateThread extends Thread {
        /**
         * Created and started when the class loads, so all requests from all inflaters run
         * serially on this single thread.
         */
        private static final InflateThread sInstance = new InflateThread();

        static {
            sInstance.start();
        }

        public static InflateThread getInstance() {
            return sInstance;
        }

        private ArrayBlockingQueue<InflateRequest> queue = new ArrayBlockingQueue<>(64);
        private Pools.SynchronizedPool<InflateRequest> requestPool = new Pools.SynchronizedPool<>(64);

        public void runInner() {
            InflateRequest request;
            try {
                // Blocks until a request arrives.
                request = queue.take();
            } catch (InterruptedException ex) {
                // Odd, just continue
                Log.w(TAG, ex);
                // run calls runInner again right away, so an interrupt only skips one wait.
                return;
            }
            try {
                // attachToRoot is false, so parent only supplies layout params; attaching the view
                // is left to the listener.
                request.view = request.inflater.inflater.inflate(
                        request.resid, request.parent, false);
            } catch (Throwable ex) {
                // On failure view keeps the null set by releaseRequest, and the listener below
                // still runs.
                DetailTLog.i(AsyncLayoutLogTag.append(TAG), "Layout异步加载失败，"+Log.getStackTraceString(ex));
            }
            // The listener is called on this worker thread, not on the UI thread.
            request.callback.onInflateFinished(request.view, request.resid, request.parent);
            DetailTLog.i(AsyncLayoutLogTag.append(TAG), "Layout异步加载成功，view="+request.view);
            // Releasing after the callback means the request's fields must not be kept by the
            // listener.
            request.inflater.inflateThread.releaseRequest(request);
        }

        @Override
        public void run() {
            AsyncLayoutInflater.forceSetMainLoop();
            while (true) {
                runInner();
            }
        }

        public void enqueue(InflateRequest request) {
            try {
                queue.put(request);
            } catch (InterruptedException e) {
                throw new RuntimeException(
                        "Failed to enqueue async inflate request", e);
            }
        }

        public InflateRequest obtainRequest() {
            InflateRequest obj = requestPool.acquire();
            if (obj == null) {
                obj = new InflateRequest();
            }
            return obj;
        }

        public void releaseRequest(InflateRequest obj) {
            // Clears references so pooled requests do not keep views, parents or contexts alive.
            obj.callback = null;
            obj.inflater = null;
            obj.parent = null;
            obj.resid = 0;
            obj.view = null;
            requestPool.release(obj);
        }
    }
}
