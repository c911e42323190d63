/*
 * Sends real-time message outcomes to AppMonitor.Alarm.b, with the fixed strings
 * "RealTimeRuleAndroid" and "realtime", a JSON argument string and the monitor code. The JSON
 * always carries an isSuccess flag; the error variants add error fields or any extra object. Each
 * method catches any Throwable and logs it, so tracking never throws into its caller.
 */
package com.taobao.trip.commonbusiness.realtimemessage;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public class RealTimeTrackUtils {
    private static transient ISurgeon $surgeonFlag;
    /**
     * These codes are what callers pass as the code argument; RealTimeMessageNet uses 1001, 1002
     * and 1003.
     */
    public static final String MONITOR_CODE_MESSAGE_NET = "1002";
    public static final String MONITOR_CODE_MESSAGE_PUSH_CLICK = "1004";
    public static final String MONITOR_CODE_MESSAGE_RULE_EXECUTE = "1001";
    public static final String MONITOR_CODE_MESSAGE_SHOW_COUNT_LIMIT = "1003";
    public static final String MONITOR_CODE_MESSAGE_TYPE_ERROR = "1005";
    private static final String TAG = "RealTimeTrackUtils";

    public static void successTrack(String code) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{code});
            return;
        }
        try {
            JSONObject args = new JSONObject();
            args.put("isSuccess", true);
            AppMonitor.Alarm.b("RealTimeRuleAndroid", "realtime", args.toJSONString(), code, "");
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * Used for network failures; the three error strings are stored under fixed keys next to
     * isSuccess false.
     */
    public static void errorTrack(String code, String errorCode, String errorMsg, String errorDesp) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{code, errorCode, errorMsg, errorDesp});
            return;
        }
        try {
            JSONObject msg = new JSONObject();
            msg.put("isSuccess", false);
            msg.put("errorCode", errorCode);
            msg.put("errorMsg", errorMsg);
            msg.put("errorDesp", errorDesp);
            AppMonitor.Alarm.b("RealTimeRuleAndroid", "realtime", msg.toJSONString(), code, "");
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    public static void errorTrack(String code, JSONObject extra) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{code, extra});
            return;
        }
        try {
            JSONObject msg = new JSONObject();
            msg.put("isSuccess", false);
            if (extra != null) {
                // The extra keys are added after isSuccess, so an extra holding its own isSuccess
                // key would replace it. The show-count case yields, e.g.,
                // {"isSuccess":false,"ruleId":"r1","showNumber":...}.
                msg.putAll(extra);
            }
            AppMonitor.Alarm.b("RealTimeRuleAndroid", "realtime", msg.toJSONString(), code, "");
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }
}
