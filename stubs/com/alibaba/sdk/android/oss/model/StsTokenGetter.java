// Stand-in for StsTokenGetter from the maker's SDK (com.alibaba.sdk.android.oss.model): only the members the app calls.
package com.alibaba.sdk.android.oss.model;

public interface StsTokenGetter {
    com.alibaba.sdk.android.oss.model.OSSFederationToken getFederationToken();
}
