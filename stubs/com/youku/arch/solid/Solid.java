// Stand-in for Solid from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

public class Solid {
    public static Object p() {
        return null;
    }

    public static class SingletonHolder {
    }
}
