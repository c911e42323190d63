// Stand-in for H5DataCallback from the maker's SDK (com.alibaba.ariver.commonability.map.app.bridge): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.bridge;

/** Receives one result of an asynchronous map step. */
public interface H5DataCallback<T> {
    void callback(T result);
}
