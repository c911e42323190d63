/*
 * Builds an FMonitorTrackHelper with the fixed arguments homepage, aiask, Page_Ai_Ask and 5000;
 * name gets .0.0 appended, e.g. sug gives sug.0.0.
 */
package com.zenvelix.android.fliggyai.utils;

import com.taobao.trip.common.app.realtimemonitor.FMonitorTrackHelper;

public class CommonUtils {

    public static FMonitorTrackHelper getMonitorTrackHelper(String name) {
        FMonitorTrackHelper helper = new FMonitorTrackHelper(
            "homepage",
            "aiask",
            name + ".0.0",
            "Page_Ai_Ask",
            5000);
        return helper;
    }

}
