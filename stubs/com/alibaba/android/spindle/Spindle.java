// Stand-in for Spindle from the maker's SDK (com.alibaba.android.spindle): only the members the app calls.
package com.alibaba.android.spindle;

public class Spindle {

    public static class Tinct {
        public static void b(String a0, String a1, String a2, String a3, boolean a4) {
        }
    }
}
