// Stand-in for NormalDataObject from the maker's SDK (com.alibaba.sdk.android.oss.storage): only the members the app calls.
package com.alibaba.sdk.android.oss.storage;

public class NormalDataObject {
    public String getResourceURL(String a0, int a1) {
        return null;
    }
}
