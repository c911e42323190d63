/*
 * Sends click events to the UniApi user tracker and builds extra tracking parameters read from the
 * buy activity. The track entry points upload only when isFlightBizType accepts the business type;
 * other types send nothing. The upload methods skip a null Spm and pass its name and spm code,
 * optionally suffixed, to uploadClickProps. Each method first offers the call to the class's
 * ISurgeon hook under its own key and returns early if the hook takes it.
 */
package com.taobao.trip.fliggybuy.biz.bus.spm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.biz.flight.model.BizType;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class SpmUtil {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Resolves the business type from the context through BizTypeUtil; the view is dropped, both
     * here and in what the hook receives, so the click goes out with a null view.
     */
    public static void trackWithContext(Context context, View view, Spm spm) {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "7")) {
            surgeon$tool.surgeon$dispatch("7", new Object[]{context, null, spm});
            return;
        }
        trackForBizType(BizTypeUtil.getBizType(context), null, spm);
    }

    public static void trackForBizType(String bizType, View view, Spm spm) {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "8")) {
            surgeon$tool.surgeon$dispatch("8", new Object[]{bizType, view, spm});
            return;
        }
        if (isFlightBizType(bizType)) {
            uploadClick(view, spm);
        }
    }

    /**
     * The view is dropped here as well; the suffix is appended to the spm code and no property map
     * is sent.
     */
    public static void trackWithSuffix(String bizType, View view, Spm spm, String suffix) {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "10")) {
            surgeon$tool.surgeon$dispatch("10", new Object[]{bizType, null, spm, suffix});
            return;
        }
        if (isFlightBizType(bizType)) {
            uploadClickWithSuffix(null, spm, suffix, null);
        }
    }

    /**
     * Reads linkedId by URL-decoding the activity's tracker params as UTF-8 and parsing them as
     * JSON. It also reads the previous track info. Any exception is printed and leaves
     * pre_trackInfo out, while a linkedId parsed before the failure is kept.
     */
    public static Map<String, String> buildLinkedTrackParams(Context context) {
        String trackerParams;
        String linkedId = null;
        String trackInfo = null;
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "2")) {
            return (Map) surgeon$tool.surgeon$dispatch("2", new Object[]{context});
        }
        try {
            if (context instanceof ZenvelixBuyNewActivity) {
                ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) context;
                linkedId = JSON.parseObject(URLDecoder.decode(activity.getTrackerParams(), "utf-8")).getString("linkedId");
                trackInfo = activity.getPreTrackInfo();
            }
            // Despite its name, trackerParams ends up holding the pre-track info and feeds the
            // pre_trackInfo entry.
            trackerParams = trackInfo;
        } catch (Exception e) {
            e.printStackTrace();
            trackerParams = null;
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(linkedId)) {
            params.put("linked_id", linkedId);
        }
        if (!TextUtils.isEmpty(trackerParams)) {
            params.put("pre_trackInfo", trackerParams);
        }
        // A non-empty id is stored under both linked_id and linkedId; for example, id "abc" with
        // track info "x" yields three entries.
        if (!TextUtils.isEmpty(linkedId)) {
            params.put("linkedId", linkedId);
        }
        return params;
    }

    /**
     * Passes the tracker params through undecoded and unparsed; a context that is not the buy
     * activity yields an empty map.
     */
    public static Map<String, String> buildTrackerParams(Context context) {
        String trackerParams;
        String pretrackInfo = null;
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "1")) {
            return (Map) surgeon$tool.surgeon$dispatch("1", new Object[]{context});
        }
        if (context instanceof ZenvelixBuyNewActivity) {
            ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) context;
            trackerParams = activity.getTrackerParams();
            pretrackInfo = activity.getPreTrackInfo();
        } else {
            trackerParams = null;
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(trackerParams)) {
            params.put("trackerParams", trackerParams);
        }
        if (!TextUtils.isEmpty(pretrackInfo)) {
            params.put("pre_trackInfo", pretrackInfo);
        }
        return params;
    }

    /**
     * True only when bizType equals one of these four BizType constants; a null bizType gives
     * false.
     */
    public static boolean isFlightBizType(String bizType) {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "18")) {
            return ((Boolean) surgeon$tool.surgeon$dispatch("18", new Object[]{bizType})).booleanValue();
        }
        if (BizType.INTER.equals(bizType) || BizType.IFLIGHT.equals(bizType) || BizType.FLIGHT.equals(bizType) || BizType.FLIGHT2.equals(bizType)) {
            return true;
        }
        return false;
    }

    public static void uploadClickWithProps(View view, Spm spm, Map<String, String> properties) {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "5")) {
            surgeon$tool.surgeon$dispatch("5", new Object[]{null, spm, properties});
        } else if (spm != null) {
            UniApi.getUserTracker().uploadClickProps(null, spm.getName(), properties, spm.getSpm());
        }
    }

    public static void uploadClick(View view, Spm spm) {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "3")) {
            surgeon$tool.surgeon$dispatch("3", new Object[]{view, spm});
        } else if (spm != null) {
            UniApi.getUserTracker().uploadClickProps(view, spm.getName(), null, spm.getSpm());
        }
    }

    /**
     * The suffix is concatenated as is, so "a.b" with ".1" becomes "a.b.1", and a null suffix
     * appends the text "null".
     */
    public static void uploadClickWithSuffix(View view, Spm spm, String spmSuffix, Map<String, String> properties) {
        ISurgeon surgeon$tool = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "4")) {
            surgeon$tool.surgeon$dispatch("4", new Object[]{view, spm, spmSuffix, null});
        } else if (spm != null) {
            UniApi.getUserTracker().uploadClickProps(view, spm.getName(), null, spm.getSpm() + spmSuffix);
        }
    }
}
