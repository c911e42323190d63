// Stand-in for the Taobao SDK package android.taobao.util (android.taobao.util): only the members the app calls; no service behind it.
package android.taobao.util;

public class TaoLog {
    public static void Logd(String p0, String p1) {
        
    }
    public static void Logw(String p0, String p1) {
        
    }
}
