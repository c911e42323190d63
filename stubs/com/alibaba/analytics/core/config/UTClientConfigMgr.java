// Stand-in for UTClientConfigMgr from the maker's SDK (com.alibaba.analytics.core.config): only the members the app calls.
package com.alibaba.analytics.core.config;

public class UTClientConfigMgr {
    private static final com.alibaba.analytics.core.config.UTClientConfigMgr INSTANCE = new com.alibaba.analytics.core.config.UTClientConfigMgr();
    public static com.alibaba.analytics.core.config.UTClientConfigMgr c() {
        return INSTANCE;
    }
    public void d() {
    }
}
