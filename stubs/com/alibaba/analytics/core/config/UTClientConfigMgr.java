// Stand-in for UTClientConfigMgr from the maker's SDK (com.alibaba.analytics.core.config): only the members the app calls.
package com.alibaba.analytics.core.config;

public class UTClientConfigMgr {
    public static Object c() {
        return null;
    }
}
