/*
 * Sends error reports to the monitor adapter registered with the config manager, unless the config
 * center has switched reporting off for the module. Both public commit methods check that switch,
 * build a MonitorErrorParam and hand it to a shared sender, which catches and logs any failure.
 */
package com.taobao.taobao.message.linkmonitor;

import android.util.Log;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.provider.MonitorErrorParam;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;

import java.util.Map;

import app.util.ExceptionPrinter;
import app.util.StringConcat3;

public class MonitorUtils {

    public static boolean isDownGraded(String configKey) {
        // Only the value "1" switches reporting off. Missing config falls back to "0", so
        // reporting stays on.
        String downgradeConfig = ConfigCenterManager.getDownGradeConfig(configKey, "0");
        if (TextUtils.equals("1", downgradeConfig)) {
            MessageLog.e("MonitorUtils", "messageSlsReport is downGrade ");
            return true;
        }
        return false;
    }


    private static void sendMonitorError(MonitorErrorParam monitorErrorParam) {
        try {
            MonitorProvider monitorAdapter = ConfigManager.getInstance().getMonitorAdapter();
            if (monitorAdapter != null) {
                monitorAdapter.monitorError(monitorErrorParam);
            } else {
                // In debug builds a missing adapter raises an exception, but the catch below takes
                // it. Debug and release therefore both end in a log entry, which carries the stack
                // trace.
                if (Env.isDebug()) {
                    throw new RuntimeException("messageAPISlsReport MonitorProvider is null");
                } else {
                    MessageLog.e("MonitorUtils", "messageAPISlsReport MonitorProvider is null");
                }
            }
        } catch (Exception e) {
            MessageLog.e("MonitorUtils", ExceptionPrinter.printAndBuild(e, "messageAPISlsReport error :").append(Log.getStackTraceString(e)).toString());
        }
    }

    public static void commitError(String moduleName, String channel, String userId, String errMsg, String point, String type,
                                          Map<String, Object> extInfo) {
        // The switch is checked on the bare module name, before the channel suffix is added; with
        // channel "tcp", module "im" is reported as "im_tcp".
        if (isDownGraded(moduleName)) {
            return;
        }
        if (!TextUtils.isEmpty(channel)) {
            moduleName = StringConcat3.concat3(moduleName, "_", channel);
        }
        sendMonitorError(new MonitorErrorParam.Builder(moduleName,  errMsg, point, type)
                .userId(userId)
                .extInfo(extInfo)
                .build());
    }

    public static void commitErrorWithoutUser(String moduleName
            , String errMsg, String reserved, String point, String type,
                       Map<String, Object> extInfo) {
        if (isDownGraded(moduleName)) {
            return;
        }
        // Works like commitError but sends no user and adds no channel suffix.
        sendMonitorError(new MonitorErrorParam.Builder(moduleName,  errMsg, point, type)
                .userId(null)
                .extInfo(extInfo)
                .build());
    }
}
