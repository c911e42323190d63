// Stand-in for Configuration from the maker's SDK (com.alibaba.motu.crashreporter): only the members the app calls.
package com.alibaba.motu.crashreporter;

public class Configuration {
    private static final com.alibaba.motu.crashreporter.Configuration INSTANCE = new com.alibaba.motu.crashreporter.Configuration();
    public static com.alibaba.motu.crashreporter.Configuration c() {
        return INSTANCE;
    }
    public void a(Object a0) {
    }
}
