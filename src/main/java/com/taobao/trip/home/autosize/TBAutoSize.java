package com.taobao.trip.home.autosize;

import android.content.Context;
import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Screens that re-lay themselves out when the window size changes (fold, split screen, magic
 * window). InitTBAutoSize watches the configuration and calls dispatch.
 */
public class TBAutoSize {

    public interface AutoSizeCallback {
        void onAutoSized(Context context, Configuration newConfig);
    }

    private static final List<AutoSizeCallback> sCallbacks = new CopyOnWriteArrayList<>();

    public static void register(AutoSizeCallback callback) {
        if (callback != null && !sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    public static void unregister(AutoSizeCallback callback) {
        sCallbacks.remove(callback);
    }

    static void dispatch(Context context, Configuration newConfig) {
        for (AutoSizeCallback callback : sCallbacks) {
            callback.onAutoSized(context, newConfig);
        }
    }
}
