// Stand-in for UCCore from the maker's SDK (com.uc.webview.export.extension): only the members the app calls.
package com.uc.webview.export.extension;

public class UCCore {
    public static void notifyCoreEvent(int a0, java.util.HashMap<String,Object> a1) {
    }
    public static void setGlobalOption(String a0, String a1) {
    }
}
