// Stand-in for StorageUtils from the maker's SDK (com.uc.webview.export.extension): only the members the app calls.
package com.uc.webview.export.extension;

public class StorageUtils {
    public static void precacheResources(java.util.HashMap<String,com.uc.webview.export.WebResourceResponse> a0, java.util.HashMap<String,String> a1) {
    }
}
