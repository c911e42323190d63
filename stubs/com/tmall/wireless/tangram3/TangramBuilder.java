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
        public void f(com.alibaba.dinamicx.dataparse.ContainerDataParser a0) {
        }
        public void e(com.alibaba.dinamicx.renderservice.DinamicXRenderService a0) {
        }
        public <T> void c(String a0, Class<T> a1) {
        }
        public <T> void d(String a0, Class<T> a1) {
        }
        public int b() {
            return 0;
        }
        public com.tmall.wireless.tangram3.TangramEngine a() {
            return null;
        }
    }
}
