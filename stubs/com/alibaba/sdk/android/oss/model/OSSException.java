// Stand-in for OSSException from the maker's SDK (com.alibaba.sdk.android.oss.model): only the members the app calls.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
    public OSSException(String message) {
        super(message);
    }
}
