package com.taobao.trip.commonbusiness.fliggycontainer;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the home container's bottom tabs: one exposure per shown tab, one click per tab
 * change. The tabs sit on the home page, so their spm is the home page's spm "a.b" followed by
 * "tabbar" and the tab.
 */
public class MainFragmentUt {

    private static final String PAGE_NAME = "Page_Home";
    private static final String HOME_SPM_AB = "181.9476855";

    /** The spm "a.b" of the page a tab belongs to. */
    public static String getSpmAB(String tabId) {
        return HOME_SPM_AB;
    }

    public static void exposeTab(String tabId, View tab, Map trackMap) {
        if (tab == null) {
            return;
        }
        Map<String, String> properties = toProperties(trackMap);
        properties.put("spm", getSpmAB(tabId) + ".tabbar." + tabId);
        UniApi.getUserTracker().trackExposure(PAGE_NAME, tab, properties);
    }

    public void commitTabChangedUt(int index, String tabId, View tab, Map trackMap, JSONObject ext) {
        Map<String, String> properties = toProperties(trackMap);
        properties.put("tabId", tabId);
        if (ext != null) {
            for (Map.Entry<String, Object> entry : ext.entrySet()) {
                properties.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        UniApi.getUserTracker().uploadClickProps(tab, "Tab_" + tabId, properties,
                getSpmAB(tabId) + ".tabbar.d" + index);
    }

    private static Map<String, String> toProperties(Map trackMap) {
        Map<String, String> properties = new HashMap<>();
        if (trackMap != null) {
            for (Object key : trackMap.keySet()) {
                properties.put(String.valueOf(key), String.valueOf(trackMap.get(key)));
            }
        }
        return properties;
    }
}
