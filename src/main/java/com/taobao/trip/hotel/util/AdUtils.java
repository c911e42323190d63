/*
 * Reports ad exposures. When given a payload, trackAdExposure reads its maExposeData object, first
 * logs a commit event carrying the whole payload and whether an ifs value was found, and only when
 * ifs exists forwards ifs, nameSpace and pid to AliMaMaADTrack. Errors are logged rather than
 * thrown.
 */
package com.taobao.trip.hotel.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.ad.AliMaMaADTrack;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class AdUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Builds the argument map for one commit event; adType is fixed to exposure and the full
     * payload goes in as adParams.
     */
    private static void reportAdExposure(boolean isAdParamsAvailable, String adParams, String spmCnt) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{Boolean.valueOf(isAdParamsAvailable), adParams, spmCnt});
            return;
        }
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("isAdParamsAvailable", String.valueOf(isAdParamsAvailable));
        args.put("spmCnt", spmCnt);
        args.put("adParams", adParams);
        args.put("adType", "exposure");
        UniApi.getUserTracker().trackCommitEvent("zenvelix_alimama_ad_report_track", "ad_report_track", args);
    }

    public static void trackAdExposure(JSONObject data, String spmCnt) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{data, spmCnt});
            return;
        }
        if (data == null) {
            return;
        }
        try {
            JSONObject maExposeData = data.getJSONObject("maExposeData");
            boolean hasIfs = true;
            // ifs counts as present only when maExposeData exists and its ifs string is non-empty.
            if (maExposeData == null || TextUtils.isEmpty(maExposeData.getString("ifs"))) {
                hasIfs = false;
            }
            // The report is sent before the ifs check, so payloads without ifs are still recorded,
            // flagged false.
            reportAdExposure(hasIfs, data.toJSONString(), spmCnt);
            if (!hasIfs) {
                return;
            }
            AliMaMaADTrack aliMaMaADTrack = AliMaMaADTrack.getInstance();
            aliMaMaADTrack.trackShowWithIfs(maExposeData.getString("ifs"), maExposeData.getString("nameSpace"), maExposeData.getString("pid"), null);
        } catch (Throwable th) {
            // Any throwable, including one from the tracker calls, is logged under the AdUtils tag
            // and not rethrown.
            UniApi.getLogger().e("AdUtils", th);
        }
    }
}
