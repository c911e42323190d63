// Stand-in for the messaging SDK (com.taobao.message.ui.launcher.init): only the members the app calls; no service behind it.
package com.taobao.message.ui.launcher.init;

public class UIConfig {

    public static class Builder {
        public int setFileProviderAuthorityName(String p0) {
            return 0;
        }
        public Object build() {
            return null;
        }
    }
}
