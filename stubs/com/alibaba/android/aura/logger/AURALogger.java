// Stand-in for AURALogger from the maker's SDK (com.alibaba.android.aura.logger): only the members the app calls.
package com.alibaba.android.aura.logger;

public class AURALogger {
    public static com.alibaba.android.aura.logger.IAURALogger g() {
        return null;
    }
    public Object f(String a0, String a1, String a2) {
        return null;
    }
    public Object e(String a0) {
        return null;
    }
    public Object d(String a0, String a1, String a2) {
        return null;
    }
}
