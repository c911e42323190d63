/*
 * Reports hotel purchase-flow outcomes to monitoring. The two trace methods pass the success flag
 * and error details to TrackTripUtil.trackResult, each with its own fixed code. The
 * component-error method packs its arguments into a JSON map and commits an alarm failure through
 * AppMonitor. Every method first asks InstrumentAPI whether the shared static $surgeonFlag
 * supports its id, and if it does, hands the arguments to surgeon$dispatch instead of running its
 * own body.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.track;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;

import java.util.HashMap;

import app.util.MapBuilder;

/**
 * 酒店自定义监控点工具类
 * */
public class ZenvelixBuyNewHotelMonitor {
    /**
     * Copied into a local before each check, so the support test and the dispatch use the same
     * reference.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 主链路监控
     */
    public static void trackHotelPrimary(boolean success, String errorCode, String bizErrorMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{success, errorCode, bizErrorMsg});
            return;
        }
        TrackTripUtil.trackResult(success, errorCode, bizErrorMsg, "1001");
    }

    /**
     * 次链路监控
     */
    public static void trackHotelSecondary(boolean success, String errorCode, String bizErrorMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{success, errorCode, bizErrorMsg});
            return;
        }
        // Differs from the primary variant only in the code passed, so both feed the same tracking
        // path.
        TrackTripUtil.trackResult(success, errorCode, bizErrorMsg, "1003");
    }

    /**
     * 组件未知异常类型的上报
     */
    public static void reportHotelError(String componentName, String bizErrorMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{componentName, bizErrorMsg});
            return;
        }
        // The map always carries success=false, so this path records failures only; componentName
        // and bizErrorMsg go in as given.
        HashMap<String, String> map = MapBuilder.hashMapOf("success", "false", "component", componentName);
        map.put("bizErrorMsg", bizErrorMsg);
        String args = JSON.toJSONString(map);
        // A second dispatch point guards only the alarm commit, so that step can be forwarded on
        // its own after the JSON has been built.
        ISurgeon alarmSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(alarmSurgeon, "10")) {
            alarmSurgeon.surgeon$dispatch("10", new Object[]{args, "1009", ""});
        } else {
            AppMonitor.Alarm.commitFail("zenvelixBuyAndroid", "hotel", args, "1009", "");// 上报组件未知问题
        }
    }
}
