/*
 * Bundles an HTTP client and a request with a completion callback for one execution.
 */
package com.taobao.taobao.message.monitor.upload.sls.core;

import com.taobao.taobao.message.monitor.upload.sls.core.callback.CompletedCallback;

import java.lang.ref.WeakReference;

public class ExecutionContext<T extends Request, HTTPCLIENT> {

    private HTTPCLIENT httpClient;

    /**
     * Weak reference, so the caller must keep the callback strongly reachable or it may be
     * collected.
     */
    private WeakReference<CompletedCallback> callbackRef;

    private T request;

    public ExecutionContext(HTTPCLIENT httpClient, T request) {
        this.httpClient = httpClient;
        this.request = request;
    }

    public HTTPCLIENT getHttpClient() {
        return httpClient;
    }

    public CompletedCallback getCallback() {
        // Throws NullPointerException if setCallback has not run, and returns null once the
        // callback has been collected.
        return callbackRef.get();
    }

    public T getRequest() {
        return request;
    }

    public void setCallback(CompletedCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

}
