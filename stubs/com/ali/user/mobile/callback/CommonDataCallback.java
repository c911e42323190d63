// Stand-in for CommonDataCallback from the maker's SDK (com.ali.user.mobile.callback): only the members the app calls.
package com.ali.user.mobile.callback;

public interface CommonDataCallback {
    void onSuccess(java.util.Map<String, String> infoMap);
    void onFail(int i, String s);
}
