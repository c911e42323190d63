// Stand-in for the Taobao SDK package android.taobao.safemode (android.taobao.safemode): the launch's runtime facts; keeps the launch start time. The real runtime tells a web-link (H5) launch from the launching intent, which it does not see here, so no launch counts as one.
package android.taobao.safemode;

import android.content.Context;

public class LauncherRuntime {
    public static long launchStartTime;

    public static void init(Context context, String packageName, String processName, long startTime) {
        launchStartTime = startTime;
    }

    public static boolean isLaunchH5() {
        return false;
    }

    public static boolean isH5Launch() {
        return isLaunchH5();
    }
}
