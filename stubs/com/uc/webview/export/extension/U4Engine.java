// Stand-in for U4Engine from the maker's SDK (com.uc.webview.export.extension): only the members the app calls.
package com.uc.webview.export.extension;

public class U4Engine {
    public static boolean loadJsiSo(android.content.Context a0, Object a1, java.io.File a2) {
        return false;
    }
    public static java.io.File getInnerCompressedFilePath(android.content.Context a0) {
        return null;
    }
    public static com.uc.webview.export.extension.U4Engine.Initializer createInitializer() {
        return null;
    }

    public static class Initializer {
        private java.io.File compressedFileValue;
        private String urlValue;
        public void setCompressedFile(java.io.File a0) {
            this.compressedFileValue = a0;
        }
        public void setUrl(String a0) {
            this.urlValue = a0;
        }
        public Object setContext(android.content.Context a0) {
            return null;
        }
    }

    public static class InitializerClient {
    }
}
