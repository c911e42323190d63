// Stand-in for DpaLog from the maker's SDK (com.alibaba.sdk.android.dpa.util): only the members the app calls.
package com.alibaba.sdk.android.dpa.util;

public class DpaLog {
    public static void enableLog() {
    }
}
