package com.zenvelix.android.performancev2.protocol;

/** Told once, by tag, how a preload request ended. */
public interface IRequestResultListener {
    void onSuccess(String tag, Object result);

    void onFailure(String tag, Object error);
}
