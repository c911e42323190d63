/*
 * Helpers for a browse-history page: they build a page URL from a page name and parameters, format
 * timestamps for display, and act on the result returned from the history page.
 * handleHistoryResult reads the item URL from the result Intent. Depending on the result code, it
 * opens that URL on top, pops back first and then opens it, or goes to its page through gotoPage.
 * Opening goes through openPageFromUrl, which does nothing when FusionProtocolManager.c returns
 * null for the URL.
 */
package com.taobao.trip.commonbusiness.config;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.common.app.PageSwitchBean;
import com.taobao.trip.common.app.TripBaseFragment;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.FusionPageManager;
import mivevan.android.fusion.FusionProtocolManager;
import mivevan.android.uniapi.UniApi;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.util.ErrorLogWithLogger;
import app.util.UrlBuilderFactory;

public class BrowseHistoryUtils {

    public static final int HISTORY_RESULT_OPEN = 3;// 直接打开下个页面
    public static final int HISTORY_RESULT_POP_OPEN = 4;// 页面返回到fragment里,再打开
    public static final int HISTORY_RESULT_GOTO_OPEN = 5;// 不打开另一个fregment,执行goto方法到对应页面
    public static final int HISTORY_RESULT_OPEN_NEW_ACTIVITY = 6;
    public static final String KEY_ITEM_URL = "key_item_url";
    public static final int MAX_COUNT = 50;
    public static final String PAGE_NAME = "browse_history";

    public static void OpenFragmentFromRoot(TripBaseFragment fragment, String url, boolean isNeedReturn) {
        openPageFromUrl(fragment, url, isNeedReturn);
    }

    /**
     * When no return is expected, the city_guide transition animations are applied; pages opened
     * for a return keep their defaults.
     */
    private static void openPageFromUrl(TripBaseFragment fragment, String url, boolean isNeedReturn) {
        FusionMessage fusionMessage = FusionProtocolManager.c(url);
        if (fusionMessage != null) {
            if (!isNeedReturn) {
                int[] animations = PageSwitchBean.convertAnimations(TripBaseFragment.Anim.city_guide);
                fusionMessage.setAnimations(animations[0], animations[1], animations[2], animations[3]);
            }
            fragment.openPage(isNeedReturn, fusionMessage);
        }
    }

    public static String convertPageToUrl(String pageName, HashMap<String, String> params) {
        StringBuilder builder = UrlBuilderFactory.prefixed("", "page://", pageName);
        // The params are serialized to JSON, URL-encoded and appended as one params query value,
        // so {id=1} becomes params=%7B%22id%22%3A%221%22%7D. If encoding fails, nothing is
        // appended, because encoding runs before any append.
        if (params != null && !params.isEmpty()) {
            try {
                String encodeParams = URLEncoder.encode(JSON.toJSONString(params), "UTF-8");
                builder.append("?");
                builder.append("params=");
                builder.append(encodeParams);
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }
        }
        return builder.toString();
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss timestamp and reformats it as HH:mm, so a time part of 08:05:00
     * gives 08:05. Empty or unparseable input yields an empty string, and parse failures are also
     * logged.
     */
    public static String getHHMM(String time) {
        StringBuilder sb = new StringBuilder("");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        if (!TextUtils.isEmpty(time)) {
            try {
                Date date = formatter.parse(time);
                formatter.applyPattern("HH:mm");
                sb.append(formatter.format(date));
            } catch (Exception e) {
                Log.w("Stackrace", e);
                ErrorLogWithLogger.logErrorWith("parse date fail time=", time, UniApi.c(), PAGE_NAME);
            }
        }
        return sb.toString();

    }

    /**
     * Reformats the same input format as MM-dd, a space and the weekday name; empty or unparseable
     * input yields an empty string.
     */
    public static String getMMddWeek(String time) {
        StringBuilder sb = new StringBuilder("");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        if (!TextUtils.isEmpty(time)) {
            try {
                Date date = formatter.parse(time);
                final Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
                // indexes the weeks array starting at Sunday.
                int week = c.get(Calendar.DAY_OF_WEEK) - 1;
                final String[] weeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
                String weekStr = weeks[week];
                formatter.applyPattern("MM-dd");
                sb.append(formatter.format(date));
                sb.append(" ");
                sb.append(weekStr);
                return sb.toString();
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }
        }
        return sb.toString();
    }


    /**
     * A null Intent does nothing, and an unknown result code is ignored. If reading the extra
     * fails, the URL stays null and is still passed to the open paths.
     */
    public static void handleHistoryResult(TripBaseFragment fragment, Intent result, int resultCode) {
        if (result == null) {
            return;
        }
        String url = null;
        try {
            url = result.getStringExtra(KEY_ITEM_URL);
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        switch (resultCode) {
            // Code 6 opens the page and expects a return; code 3 opens it with the city_guide
            // animations.
            case HISTORY_RESULT_OPEN_NEW_ACTIVITY:
                OpenFragmentFromRoot(fragment, url, true);
                break;
            case HISTORY_RESULT_OPEN:
                OpenFragmentFromRoot(fragment, url, false);
                break;
            case HISTORY_RESULT_POP_OPEN:
                popToBackRootOpenFragment(fragment, url);
                break;
            case HISTORY_RESULT_GOTO_OPEN:
                // Unlike the other codes, this one goes to the message's actor with its bundle and
                // no animation instead of opening a page on top.
                FusionMessage fusionMessage = FusionProtocolManager.c(url);
                if (fusionMessage != null) {
                    fragment.gotoPage(fusionMessage.getActor(), FusionPageManager.getBundleFromMsg(fusionMessage), TripBaseFragment.Anim.none);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pops the fragment's back stack first, then opens the URL without expecting a return.
     */
    public static void popToBackRootOpenFragment(TripBaseFragment fragment, String url) {
        fragment.popToBack();
        openPageFromUrl(fragment, url, false);
    }
}
