package com.taobao.trip.home.dinamicx.jim.monitor;

import android.app.Activity;
import android.view.Display;

/**
 * Frame-rate monitoring of the home page: the display's refresh rate, read when the home screen
 * starts. Monitoring runs once it is known.
 */
public class ZenvelixHomeMonitorUtils {
    public static volatile float refreshRate;

    public static void attach(Activity activity) {
        if (activity == null) {
            return;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (display != null) {
            refreshRate = display.getRefreshRate();
        }
    }

    public static boolean shouldMonitor() {
        return refreshRate > 0;
    }
}
