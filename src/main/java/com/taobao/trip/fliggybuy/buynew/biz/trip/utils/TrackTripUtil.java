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

    public static void trackError(IDMComponent iDMComponent, Exception exc, String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{iDMComponent, exc, str});
        } else if (iDMComponent != null) {
            // With a component, its tag becomes bizErrorCode and success is reported as true. The
            // message joins both parts, e.g. "timeout" and "TripAddressHelper" give
            // "timeout===TripAddressHelper".
            trackResult(true, iDMComponent.getTag(), exc.getMessage() + "===" + str, "1005");
        } else {
            trackResult(false, "", exc.getMessage() + "===" + str, "1005");
        }
    }

    public static void trackResult(boolean z, String str, String str2, String str3) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{Boolean.valueOf(z), str, str2, str3});
            return;
        }
        // Any exception while building or committing the alarm is logged and swallowed, so
        // tracking never fails the caller.
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("success", z + "");
            hashMap.put("time", System.currentTimeMillis() + "");
            hashMap.put("bizErrorCode", str);
            hashMap.put("bizErrorMsg", str2);
            // str3 is passed as the alarm's error code, and str2 is sent both inside the JSON and
            // as the alarm message.
            AppMonitor.Alarm.commitFail("zenvelixBuyAndroid", BizTypeUtils.defaultBizType, JSON.toJSONString(hashMap), str3, str2);
        } catch (Exception e) {
            LogUtils.a("TrackTripUtil", e.getMessage());
        }
    }
}
