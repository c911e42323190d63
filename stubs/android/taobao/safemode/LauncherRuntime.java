// Stand-in for the Taobao SDK package android.taobao.safemode (android.taobao.safemode): only the members the app calls; no service behind it.
package android.taobao.safemode;

public class LauncherRuntime {
    public static Object launchStartTime;

    public static boolean isLaunchH5() {
        return false;
    }
    public static void init(Object p0, String p1, String p2, long p3) {
        
    }
    public static Object isH5Launch() {
        return null;
    }
}
