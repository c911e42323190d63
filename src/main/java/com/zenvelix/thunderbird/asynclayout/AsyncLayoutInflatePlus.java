package com.zenvelix.thunderbird.asynclayout;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mivevan.android.uniapi.UniApi;

/**
 * Inflates layouts on a background thread that has its own looper, so views that create handlers
 * can be built there, and hands each result to the main thread. A layout that fails there is
 * inflated again on the main thread.
 */
public class AsyncLayoutInflatePlus {
    private static HandlerThread thread;

    private final LayoutInflater inflater;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, int resid, ViewGroup parent);
    }

    public AsyncLayoutInflatePlus(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private static synchronized Looper looper() {
        if (thread == null) {
            thread = new HandlerThread("AsyncLayoutInflatePlus");
            thread.start();
        }
        return thread.getLooper();
    }

    public void inflate(final int resid, final ViewGroup parent, final OnInflateFinishedListener callback) {
        new Handler(looper()).post(new Runnable() {
            @Override
            public void run() {
                View view = null;
                try {
                    view = inflater.inflate(resid, parent, false);
                } catch (RuntimeException e) {
                    UniApi.getLogger().w("AsyncLayoutInflatePlus", "inflate in background failed", e);
                }
                final View result = view;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        View finished = result != null ? result : inflater.inflate(resid, parent, false);
                        callback.onInflateFinished(finished, resid, parent);
                    }
                });
            }
        });
    }
}
