// Stand-in for AuthenticationType from the maker's SDK (com.alibaba.sdk.android.oss.model): only the members the app calls.
package com.alibaba.sdk.android.oss.model;

public class AuthenticationType {
    public static final String FEDERATION_TOKEN = "FEDERATION_TOKEN";
}
