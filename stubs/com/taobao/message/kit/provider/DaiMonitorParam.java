// Stand-in for the messaging SDK (com.taobao.message.kit.provider): only the members the app calls; no service behind it.
package com.taobao.message.kit.provider;

public class DaiMonitorParam {

    public static class Builder {
        public Builder() {
        }
        public Builder(String p0, String p1, String p2, String p3) {
        }
    }
}
