// Stand-in for the WindVane web container SDK (android.taobao.windvane.util): only the members the app calls; no service behind it.
package android.taobao.windvane.util;

import android.taobao.windvane.util.log.ILog;

public class TaoLog {
    public static Object setImpl(ILog p0) {
        return null;
    }
    public static void e(String p0, String p1) {
        
    }
    public static void d(String p0, String p1) {
        
    }
}
