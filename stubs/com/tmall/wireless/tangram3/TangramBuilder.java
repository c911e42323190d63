// Stand-in for TangramBuilder from the maker's SDK (com.tmall.wireless.tangram3): only the members the app calls.
package com.tmall.wireless.tangram3;

public class TangramBuilder {
    public static <T> void init(android.content.Context a0, com.tmall.wireless.tangram3.util.IInnerImageSetter a1, Class<T> a2) {
    }
    public static boolean isInitialized() {
        return false;
    }
    public void c(android.content.Context a0) {
    }

    public static class InnerBuilder {
    }
}
