// Stand-in for OSSFederationToken from the maker's SDK (com.alibaba.sdk.android.oss.model): only the members the app calls.
package com.alibaba.sdk.android.oss.model;

public class OSSFederationToken {
    public OSSFederationToken() {
    }
    public OSSFederationToken(String a0, Object a1, String a2, long a3) {
    }
}
