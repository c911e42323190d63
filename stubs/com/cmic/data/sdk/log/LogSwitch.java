// Stand-in for com.cmic.data.sdk.log.LogSwitch of the carrier one-click login SDK (not served): whether error logs go to the carrier's log service. That service is not available here, so it is always off.
package com.cmic.data.sdk.log;

import android.content.Context;

public class LogSwitch {
    public static boolean isEnabled(Context context) { return false; }
}
