package com.taobao.trip.fliggybuy.buynew.biz.trip.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.HashMap;

public class TrackTripUtil {
    private static transient ISurgeon $surgeonFlag;

    public static void trackError(IDMComponent iDMComponent, Exception exc, String source) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{iDMComponent, exc, source});
        } else if (iDMComponent != null) {
            // With a component, its tag becomes bizErrorCode; the error is reported as a failure
            // either way. The message joins both parts, e.g. "timeout" and "TripAddressHelper" give
            // "timeout===TripAddressHelper".
            trackResult(false, iDMComponent.getTag(), exc.getMessage() + "===" + source, "1005");
        } else {
            trackResult(false, "", exc.getMessage() + "===" + source, "1005");
        }
    }

    public static void trackResult(boolean success, String bizErrorCode, String bizErrorMsg, String alarmErrorCode) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{Boolean.valueOf(success), bizErrorCode, bizErrorMsg, alarmErrorCode});
            return;
        }
        // Any exception while building or committing the alarm is logged and swallowed, so
        // tracking never fails the caller.
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("success", success + "");
            hashMap.put("time", System.currentTimeMillis() + "");
            hashMap.put("bizErrorCode", bizErrorCode);
            hashMap.put("bizErrorMsg", bizErrorMsg);
            // alarmErrorCode is passed as the alarm's error code, and bizErrorMsg is sent both inside
            // the JSON and as the alarm message.
            AppMonitor.Alarm.commitFail("zenvelixBuyAndroid", BizTypeUtils.defaultBizType, JSON.toJSONString(hashMap), alarmErrorCode, bizErrorMsg);
        } catch (Exception e) {
            LogUtils.a("TrackTripUtil", e.getMessage());
        }
    }
}
