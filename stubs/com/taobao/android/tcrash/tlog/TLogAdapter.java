// Stand-in for the Taobao SDK package com.taobao.android.tcrash.tlog (com.taobao.android.tcrash.tlog): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.tlog;

public class TLogAdapter {
    public static void d(String p0, String p1) {
        
    }
    public static void e(String p0, String p1) {
        
    }
}
