package com.zenvelix.android.performancev2.protocol;

/** Sends one kind of request; returns false when the params are not of its kind. */
public interface IRequestPlugin {
    boolean sendRequest(Object params, RequestListener listener);
}
