package com.zenvelix.android.performance.v2.net;

/** Told how a page's preload request ended: its result and a note (e.g. the cache time), or the failure. */
public interface RequestListener {
    void onSuccess(Object result, String msg);

    void onFailure(Object error);
}
