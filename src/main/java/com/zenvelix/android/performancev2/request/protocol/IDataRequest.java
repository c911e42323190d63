package com.zenvelix.android.performancev2.request.protocol;

/** A request built with PerformanceProtocol; request() sends it. */
public interface IDataRequest {
    void request();

    Object getData();
}
