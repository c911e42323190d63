// Stand-in for the messaging SDK (com.taobao.message.launcher.init): only the members the app calls; no service behind it.
package com.taobao.message.launcher.init;

public class GlobalConfigInfo {

    public static class Builder {
        public int setAppKey(String p0) {
            return 0;
        }
        public Object build() {
            return null;
        }
    }
}
