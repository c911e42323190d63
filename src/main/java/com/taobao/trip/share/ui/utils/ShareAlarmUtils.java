package com.taobao.trip.share.ui.utils;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Failure alarms of the share module, reported to the app monitor under module "share".
 */
public class ShareAlarmUtils {

    private static final String MODULE = "share";

    /** Reports a failure at the monitor point with its message. */
    public static void a(String monitorPoint, String errorMsg) {
        AppMonitor.Alarm.commitFail(MODULE, monitorPoint, monitorPoint, errorMsg);
    }
}
