// Stand-in for the messaging SDK's monitor helper (com.taobao.message.kit.util): commits success/failure alarms to AppMonitor.
package com.taobao.message.kit.util;

import com.alibaba.mtl.appmonitor.AppMonitor;

public class MsgMonitor {
    public static void commitSuccess(String module, String point, String arg) {
        AppMonitor.Alarm.commitSuccess(module, point, arg);
    }

    public static void commitFail(String module, String point, String arg, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, point, arg, errorCode, errorMsg);
    }
}
