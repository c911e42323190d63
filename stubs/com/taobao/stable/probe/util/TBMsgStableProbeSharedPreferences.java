// Stand-in for the stability probe SDK (com.taobao.stable.probe.util): only the members the app calls; no service behind it.
package com.taobao.stable.probe.util;

public class TBMsgStableProbeSharedPreferences {
    public static void putLong(String p0, long p1) {
        
    }
    public static long getLong(String p0, long p1) {
        return p1;
    }
}
