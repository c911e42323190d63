// Stand-in for SLog from the maker's SDK (com.youku.arch.solid.log): only the members the app calls.
package com.youku.arch.solid.log;

public class SLog {
    public static void e(String a0, String a1) {
    }
    public static void log(String a0, String a1) {
    }
    public static void d(String a0, String a1) {
    }
}
