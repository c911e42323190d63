// Stand-in for NetworkUtil from the maker's SDK (com.alibaba.analytics.core.network): only the members the app calls.
package com.alibaba.analytics.core.network;

public class NetworkUtil {
    public static String g() {
        return null;
    }
    public static boolean h(android.app.Activity a0) {
        return false;
    }
    public static boolean h(android.content.Context a0) {
        return false;
    }
}
