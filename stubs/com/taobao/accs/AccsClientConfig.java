// Stand-in for the ACCS push-channel SDK (com.taobao.accs): only the members the app calls; no service behind it.
package com.taobao.accs;

public class AccsClientConfig {
    public static AccsClientConfig getConfig(String p0) {
        return sInstance;
    }
    public String getTag() {
        return null;
    }

    private static final AccsClientConfig sInstance = new AccsClientConfig();

    public static class Builder {
        public int setAppKey(String p0) {
            return 0;
        }
    }
}
