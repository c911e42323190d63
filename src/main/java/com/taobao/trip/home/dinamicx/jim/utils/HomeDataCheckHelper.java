/*
 * Checks the home page KingKong entry list and reports problems to monitoring through
 * FHomeMonitorTrackHelper under the "DATA_KINGKONG" event. checkKingKongData passes only when
 * there are at least 16 entries. It looks for a repeated trackName, jumpUrl or icon and reports
 * the first repeat it finds. isKingKongEntryValid returns true unless the hook answers.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.monitor.FHomeMonitorTrackHelper;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 用于首页的数据校验模块
 *
 */

public class HomeDataCheckHelper {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it.
    private static transient ISurgeon $surgeonFlag;

    public static boolean isKingKongEntryValid(JSONArray kingKongData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{kingKongData});
        }
        return true;
    }

    /**
     * 金刚区数据校验
     */
    public static boolean checkKingKongData(JSONArray kingKongData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{kingKongData});
        }
        // An empty tag at the end means nothing is reported; each branch below sets one tag and
        // the params that go with it.
        String trackEventTag = "";
        Map<String, String> params = new HashMap<>();
        boolean dataValid = false;
        try {
            // Example: a null array or 15 entries fail, tagged "kingKong count less than 16" with
            // kingkongCount "0" or "15", while 16 entries pass the count check.
            if (kingKongData == null || kingKongData.size() <= 15) {
                trackEventTag = "kingKong count less than 16";
                params.put("kingkongCount", kingKongData == null ? "0" : String.valueOf(kingKongData.size()));
            } else {
                dataValid = true;
                Set<String> trackNames = new HashSet<>();
                Set<String> jumpUrls = new HashSet<>();
                Set<String> icons = new HashSet<>();
                // Duplicates are only reported to monitoring; the data still counts as valid.
                for (int index = 0; index < kingKongData.size(); index++) {
                    JSONObject kingKong = kingKongData.getJSONObject(index);
                    // Each entry is compared only with the entries before it, and the loop stops
                    // at the first repeat, so at most one duplicate is reported. Within one entry,
                    // trackName is checked before jumpUrl and icon. A missing value reads as null,
                    // so two entries that both lack a field also count as a repeat.
                    if (trackNames.contains(kingKong.getString("trackName"))) {
                        trackEventTag = "trackName duplicate";
                        params.put("kingkongTrackName", kingKong.getString("trackName"));
                        break;
                    }
                    if (jumpUrls.contains(kingKong.getString("jumpUrl"))) {
                        trackEventTag = "jumpUrl duplicate";
                        params.put("kingkongJumpUrl", kingKong.getString("jumpUrl"));
                        break;
                    }
                    if (icons.contains(kingKong.getString("icon"))) {
                        trackEventTag = "icon duplicate";
                        params.put("kingkongIcon", kingKong.getString("icon"));
                        break;
                    }
                    trackNames.add(kingKong.getString("trackName"));
                    jumpUrls.add(kingKong.getString("jumpUrl"));
                    icons.add(kingKong.getString("icon"));
                }
            }
        } catch (Exception e) {
            // An exception during checking makes the result valid, and any tag set before it is
            // still reported below.
            dataValid = true;
            UniApi.c().e("HomeDataCheckHelper", "checkKingKongEntryData error");
        }
        if (!TextUtils.isEmpty(trackEventTag)) {
            FHomeMonitorTrackHelper.getInstance().trackEvent("DATA_KINGKONG", trackEventTag, params);
        }
        return dataValid;
    }
}
