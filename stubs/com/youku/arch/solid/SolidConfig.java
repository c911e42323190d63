// Stand-in for SolidConfig from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

public class SolidConfig {
    public Object getDownloadPath() {
        return null;
    }
    public Object getLibInstallPath() {
        return null;
    }

    public static class Builder {
        public Builder() {
        }
        public Builder(android.content.Context a0) {
        }
        public void b(boolean a0) {
        }
        public void e(boolean a0) {
        }
        public void d(long a0) {
        }
        public void c(com.youku.arch.solid.download.SystemDownloadImp a0) {
        }
        public Object a() {
            return null;
        }
    }
}
