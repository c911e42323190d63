package com.taobao.trip.commonbusiness.cityselect.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.data.net.CSSuggestItemData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.uniapi.UniApi;

/**
 * Tracking and text helpers of the city select page; the spm of an event is the page's spm
 * with the control's spm C and D parts.
 */
public class CSUtils {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF5000");

    private static String spm(BaseCSProxy proxy, String spmC, String spmD) {
        String cnt = proxy != null ? proxy.getPageSpmCnt() : null;
        String ab = TextUtils.isEmpty(cnt) ? "" : cnt.replaceAll("\\.0\\.0$", "");
        return ab + "." + spmC + "." + spmD;
    }

    private static Map<String, String> args(BaseCSProxy proxy, Map<String, String> extra) {
        Map<String, String> args = new HashMap<>();
        if (extra != null) {
            args.putAll(extra);
        }
        if (proxy != null) {
            args.put("bizType", proxy.getBizType());
        }
        return args;
    }

    public static void uploadClickProps(View view, String controlName, String spmD, BaseCSProxy proxy) {
        UniApi.getUserTracker().uploadClickProps(view, controlName, args(proxy, null), spm(proxy, controlName, spmD));
    }

    /** A click with its own spm C and D parts; true once it is reported. */
    public static boolean uploadClickProps(View view, String controlName, Map<String, String> params, String spmC, String spmD, BaseCSProxy proxy) {
        UniApi.getUserTracker().uploadClickProps(view, controlName, args(proxy, params), spm(proxy, spmC, spmD));
        return true;
    }

    /** A click on a city of a list section: spm D is the city's position, the city and section go along. */
    public static void uploadClickCityItemProps(View view, String spmC, int position, BaseCSProxy proxy, CityEntryData data, String groupTitle) {
        Map<String, String> params = new HashMap<>();
        if (data != null) {
            params.put("cityName", data.getTitle());
            params.put("cityCode", data.getCode());
        }
        params.put("groupTitle", groupTitle);
        UniApi.getUserTracker().uploadClickProps(view, spmC + "_" + position, args(proxy, params), spm(proxy, spmC, "d" + position));
    }

    /** A click on a suggested city: spm D is its position, the city and the suggestion's extra data go along. */
    public static void uploadClickSuggestCityItemProps(View view, String spmC, int position, BaseCSProxy proxy, CSSuggestItemData data) {
        Map<String, String> params = new HashMap<>();
        if (data != null) {
            if (data.baseData != null) {
                params.put("cityName", data.baseData.getTitle());
                params.put("cityCode", data.baseData.getCode());
            }
            params.put("extraData", data.extraData);
        }
        UniApi.getUserTracker().uploadClickProps(view, spmC + "_" + position, args(proxy, params), spm(proxy, spmC, "d" + position));
    }

    /** A click on a city tag of a suggestion, under the page's suggest spm C. */
    public static void uploadClickSuggestCityGridItemProps(View view, HashMap params, BaseCSProxy proxy) {
        String spmC = proxy != null ? proxy.getBizSuggestSpmC() : null;
        UniApi.getUserTracker().uploadClickProps(view, "suggestGrid", args(proxy, params), spm(proxy, spmC, "grid"));
    }

    public static void expoProps(View view, String controlName, HashMap<String, String> args, String spmC, String spmD, BaseCSProxy proxy) {
        UniApi.getUserTracker().trackExposure(spm(proxy, spmC, spmD), view, args(proxy, args));
    }

    public static void expoProps(String viewTag, String controlName, HashMap<String, String> args, String spmC, String spmD, BaseCSProxy proxy) {
        UniApi.getUserTracker().trackExposureProps(spm(proxy, spmC, spmD), controlName, args(proxy, args));
    }

    /** The text with each occurrence of the keyword highlighted. */
    public static Spanned convertTextToSpanned(String text, String keyword) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(keyword)) {
            int from = 0;
            int index;
            while ((index = text.indexOf(keyword, from)) >= 0) {
                spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = index + keyword.length();
            }
        }
        return spannable;
    }
}
