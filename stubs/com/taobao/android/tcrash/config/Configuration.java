// Stand-in for the crash SDK (com.taobao.android.tcrash.config): the crash SDK's switches; none is set, so each answers the caller's default.
package com.taobao.android.tcrash.config;

public class Configuration extends Properties {
    private static final Configuration sInstance = new Configuration();

    public static Configuration instance() {
        return sInstance;
    }

    public static Configuration c() {
        return sInstance;
    }
}
