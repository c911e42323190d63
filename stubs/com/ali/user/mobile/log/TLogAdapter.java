// Stand-in for TLogAdapter from the maker's SDK (com.ali.user.mobile.log): only the members the app calls.
package com.ali.user.mobile.log;

public class TLogAdapter {
    public static void d(String a0, String a1) {
    }
    public static void e(String a0, String a1) {
    }
}
