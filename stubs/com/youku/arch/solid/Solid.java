// Stand-in for Solid from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

public class Solid {
    private static final com.youku.arch.solid.Solid INSTANCE = new com.youku.arch.solid.Solid();
    public static com.youku.arch.solid.Solid p() {
        return INSTANCE;
    }
    public void w(Object a0) {
    }
    public void v() {
    }

    public static class SingletonHolder {
        public static final String INSTANCE = "INSTANCE";
    }
}
