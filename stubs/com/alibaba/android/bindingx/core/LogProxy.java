// Stand-in for LogProxy from the maker's SDK (com.alibaba.android.bindingx.core): only the members the app calls.
package com.alibaba.android.bindingx.core;

public class LogProxy {
    public static void a(String a0) {
    }
}
