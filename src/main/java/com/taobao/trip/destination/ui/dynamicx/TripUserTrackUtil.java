/*
 * Builds and sends user-tracking events for the destination guide screens through one shared
 * instance. Screens first record which page type is showing (setPageType) and the base parameters
 * for each page type. Each exposure or click call then picks the base map for the current page
 * type, merges the call's own arguments into it, and attaches the result as "bizArgs" next to an
 * spm string. Exposures go to the UTAnalytics default tracker and clicks go to UniApi's user
 * tracker. The JSON variants only convert a fastjson object to a string map and delegate.
 */
package com.taobao.trip.destination.ui.dynamicx;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.destination.ui.TravelGuideHomeFragment;
import com.ut.mini.UTAnalytics;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

import app.util.SingleEntryMapFactory;

public class TripUserTrackUtil {

    /**
     * Volatile, so the double-checked locking in getInstance never gives another thread a
     * reference to a partly constructed object.
     */
    private static volatile TripUserTrackUtil instance;
    /**
     * Base parameter maps, one per page type. The setters store the caller's own map objects, and
     * tracking calls merge into them in place, so keys added by one event stay present for later
     * events of the same page type.
     */
    private Map<String, String> destinationArgs;
    private Map<String, String> guideArgs;
    private Map<String, String> nearbyArgs;
    private Map<String, String> webPageArgs;
    /**
     * Selects which of the four maps is used. While it is null, events carry no bizArgs.
     */
    private TravelGuideHomeFragment.PageType pageType;

    private TripUserTrackUtil() {
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from creating two instances.
     */
    public static TripUserTrackUtil getInstance() {
        if (instance == null) {
            synchronized (TripUserTrackUtil.class) {
                if (instance == null) {
                    instance = new TripUserTrackUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Copies each top-level key into a string map, turning non-string values into text through
     * getString. Null input returns null rather than an empty map, and the callers treat null as
     * no extra arguments.
     */
    private Map<String,String> jsonToMap(JSONObject data){
        Map<String, String> argsMap = null;
        if (data != null) {
            // 埋点场景
            argsMap = new HashMap<>();
            for(String key: data.keySet()){
                argsMap.put(key, data.getString(key));
            }
        }
        return argsMap;
    }

    public void trackExposure(View view, String name, String bizCode, Map<String, String> args) {
        Map<String, String> control = new HashMap<>();
        // For name "dx_guide_calendar" and bizCode "tab_1" this yields
        // "181.9406239.dx_guide_calendar.tab_1".
        StringBuilder spm = new StringBuilder("181.9406239.").append(name).append(".").append(bizCode);
        control.put("spm", spm.toString());
        // 初始化 bizArgs
        Map<String, String> bizArgs = null;
        if (pageType == TravelGuideHomeFragment.PageType.GUIDE) {
            bizArgs = guideArgs;
        } else if (pageType == TravelGuideHomeFragment.PageType.DESTINATION) {
            bizArgs = destinationArgs;
        } else if (pageType == TravelGuideHomeFragment.PageType.NEARBY) {
            bizArgs = nearbyArgs;
        } else if (pageType == TravelGuideHomeFragment.PageType.WEB_PAGE) {
            bizArgs = webPageArgs;
        }
        // If the current page has no base map, the caller's args are dropped entirely rather than
        // sent alone.
        if (bizArgs != null) {
            if (args != null && args.size() > 0) {
                bizArgs.putAll(args);
            }
            // bizArgs is sent in Map.toString form, such as "{tab=1}", whereas trackClick sends
            // JSON.
            control.put("bizArgs", bizArgs.toString());
        }
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, name, spm.toString(), control);
    }

    public void trackExposureWithPrefix(View view, String name, String bizCode, Map<String, String> args, String prefix) {
        Map<String, String> control = new HashMap<>();
        // The prefix is used as given, so it must end with a dot. Prefix "181.13324987." with name
        // "dx_guide_calendar" and bizCode "tab_2" gives "181.13324987.dx_guide_calendar.tab_2".
        StringBuilder spm = new StringBuilder(prefix).append(name).append(".").append(bizCode);
        control.put("spm", spm.toString());
        // 初始化 bizArgs
        Map<String, String> bizArgs = null;
        if (pageType == TravelGuideHomeFragment.PageType.GUIDE) {
            bizArgs = guideArgs;
        } else if (pageType == TravelGuideHomeFragment.PageType.DESTINATION) {
            bizArgs = destinationArgs;
        } else if (pageType == TravelGuideHomeFragment.PageType.NEARBY) {
            bizArgs = nearbyArgs;
        } else if (pageType == TravelGuideHomeFragment.PageType.WEB_PAGE) {
            bizArgs = webPageArgs;
        }
        if (bizArgs != null) {
            if (args != null && args.size() > 0) {
                bizArgs.putAll(args);
            }
            control.put("bizArgs", bizArgs.toString());
        }
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, name, spm.toString(), control);
    }

    /**
     * @param spm          完整的spm链接
     * @param args         参数
     */
    public void trackExposureBySpm(View view, String spm, JSONObject args) {
        Map<String, String> argsMap = jsonToMap(args);
        // The control map starts with only the given spm, and the exposure name is later taken
        // from that spm instead of being passed in.
        Map<String, String> control = SingleEntryMapFactory.newSingleMap("spm",spm);
        /**
         * bizArgs 携带参数
         */
        // 初始化 bizArgs
        Map<String, String> bizArgs = null;
        if (pageType == TravelGuideHomeFragment.PageType.GUIDE) {
            bizArgs = guideArgs;
        } else if (pageType == TravelGuideHomeFragment.PageType.DESTINATION) {
            bizArgs = destinationArgs;
        } else if (pageType == TravelGuideHomeFragment.PageType.NEARBY) {
            bizArgs = nearbyArgs;
        } else if (pageType == TravelGuideHomeFragment.PageType.WEB_PAGE) {
            bizArgs = webPageArgs;
        }
        if (bizArgs != null) {
            if (argsMap != null && argsMap.size() > 0) {
                bizArgs.putAll(argsMap);
            }
            control.put("bizArgs", bizArgs.toString());
        }

        // The third dot-separated segment of the spm becomes the name, so
        // "181.13324987.dx_guide_calendar.tab_1" gives "dx_guide_calendar". An empty spm, or one
        // with fewer than three segments, leaves name null.
        String name = null;
        if(!TextUtils.isEmpty(spm)){
            String[] arr = spm.split("\\.");
            if(arr != null && arr.length >= 3){
                name = arr[2];
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, name, spm, control);
    }

    /**
     * @param name         行程中按照这个规则：只有类型，如DX_GUIDE_CALENDAR
     * @param bizCode      行程中按照这个规则：只支持组件中的序号，如guide1、guide2
     * @param args         参数
     */
    public void trackExposureJson(View view, String name, String bizCode, JSONObject args) {
        Map<String, String> argsMap = jsonToMap(args);
        trackExposure(view, name, bizCode, argsMap);
    }


    public void setDestinationArgs(Map<String, String> destinationArgs) {
        this.destinationArgs = destinationArgs;
    }

    public void setGuideArgs(Map<String, String> guideArgs) {
        this.guideArgs = guideArgs;
    }

    public void setNearbyArgs(Map<String, String> nearbyArgs) {
        this.nearbyArgs = nearbyArgs;
    }

    public void setPageType(TravelGuideHomeFragment.PageType pageType) {
        this.pageType = pageType;
    }

    public void setWebPageArgs(Map<String, String> webPageArgs) {
        this.webPageArgs = webPageArgs;
    }

    /**
     * Click counterpart of trackExposure: the spm is passed through unchanged, and the merged
     * bizArgs are serialized as JSON. As with exposures, args are dropped when the current page
     * type has no base map.
     */
    public void trackClick(View view, String name, Map<String, String> args, String spm) {
        Map<String, String> control = new HashMap<>();
        Map<String, String> bizArgs = null;
        if (pageType == TravelGuideHomeFragment.PageType.GUIDE) {
            bizArgs = guideArgs;
        } else if (pageType == TravelGuideHomeFragment.PageType.DESTINATION) {
            bizArgs = destinationArgs;
        } else if (pageType == TravelGuideHomeFragment.PageType.NEARBY) {
            bizArgs = nearbyArgs;
        } else if (pageType == TravelGuideHomeFragment.PageType.WEB_PAGE) {
            bizArgs = webPageArgs;
        }
        if (bizArgs != null) {
            if (args != null && args.size() > 0) {
                bizArgs.putAll(args);
            }
            // Copying into a fastjson JSONObject produces JSON text such as {"tab":"1"} for the
            // bizArgs value.
            JSONObject jsonObject = new JSONObject();
            for (String key : bizArgs.keySet()) {
                jsonObject.put(key, bizArgs.get(key));
            }
            control.put("bizArgs", jsonObject.toJSONString());
        }
        UniApi.getUserTracker().uploadClickProps(view, name, control, spm);
    }

    public void trackClickJson(View view, String name, JSONObject args, String spm) {
        Map<String, String> argsMap = jsonToMap(args);
        trackClick(view, name, argsMap, spm);
    }
}
