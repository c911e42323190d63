package com.zenvelix.android.performance.v2.net;

/** Sends one business's preload request itself, reporting to the listener added before execute. */
public interface IRequestClient {
    void addListener(RequestListener listener);

    void execute();

    void cancel();
}
