// Stand-in for the Taobao SDK package com.taobao.android.tcrash.config (com.taobao.android.tcrash.config): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.config;

public class TCrashEnv {
    public Object processName() {
        return null;
    }
    public int context() {
        return 0;
    }
}
