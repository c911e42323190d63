// Stand-in for AuthenticationType from the maker's SDK (com.alibaba.sdk.android.oss.model): only the members the app calls.
package com.alibaba.sdk.android.oss.model;

public enum AuthenticationType {
    FEDERATION_TOKEN;

}
