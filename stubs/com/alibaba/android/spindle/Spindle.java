// Stand-in for Spindle from the maker's SDK (com.alibaba.android.spindle): only the members the app calls.
package com.alibaba.android.spindle;

public class Spindle {

    public static class Tinct {
    }
}
