// Stand-in for the Taobao SDK package com.taobao.android.tcrash.config (com.taobao.android.tcrash.config): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.config;

public class Configuration {
    public static Properties instance() {
        return null;
    }
    public void getBoolean(String p0, boolean p1) {
        
    }
    public static Configuration c() {
        return sInstance;
    }

    private static final Configuration sInstance = new Configuration();
}
