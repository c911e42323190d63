// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx;

public class DXEngineConfig {
    public DXEngineConfig() {
    }
    public DXEngineConfig(String p0) {
    }


    public static class Builder {
        public Builder() {
        }
        public Builder(String p0) {
        }

        public void withDowngradeType(int p0) {
            
        }
        public DXEngineConfig build() {
            return null;
        }
    }
}
