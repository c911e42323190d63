package com.zenvelix.android.performancev2.protocol;

/** Told how one preload request ended: its result and tag, or the failure. */
public interface RequestListener {
    void onSuccess(Object result, String tag);

    void onFailure(Object error);
}
