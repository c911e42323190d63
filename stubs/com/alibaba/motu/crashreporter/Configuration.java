// Stand-in for Configuration from the maker's SDK (com.alibaba.motu.crashreporter): only the members the app calls.
package com.alibaba.motu.crashreporter;

public class Configuration {
    public static Object c() {
        return null;
    }
}
