// Stand-in for OSSServiceProvider from the maker's SDK (com.alibaba.sdk.android.oss): only the members the app calls.
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
    private static final OSSService SERVICE = new OSSService();

    public static OSSService getService() {
        return SERVICE;
    }
}
