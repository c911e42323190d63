/*
 * Serves the page-side API home_dynamic_tab_head_region, which gives an H5 tab its theme and
 * search-bar data from DynamicTabInfoManager. It acts only when the top activity is a HomeActivity
 * showing a JimHomePageFragment. fetch_head_region_data answers at once from the cache, while
 * refresh_head_region_data starts a new request and answers from its callback. Both look up two
 * keys formed by appending the tab id to fixed prefixes.
 */
package com.taobao.trip.home.innertab.dynamic.h5;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.trip.home.HomeActivity;
import com.taobao.trip.home.dinamicx.jim.JimHomePageFragment;
import com.taobao.trip.home.innertab.dynamic.DynamicTabInfoManager;

import mivevan.android.context.RunningPageStack;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

@JsApiMetaData(method = "home_dynamic_tab_head_region", runOnMainThread = true, securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class DynamicH5TabHeadRegionJSPlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String action, final JSONObject params, final JsCallBackContext callBackContext) {
        Activity activity = RunningPageStack.getTopActivity();
        if (!(activity instanceof HomeActivity) || !(((HomeActivity) activity).getCurrentFragment() instanceof JimHomePageFragment)) {
            return false;
        }
        try {
            final String actionType = params.getString("action_type");
            final String tabId = params.getString("tab_id");
            // Both fields are required because the tab id forms the data keys.
            if (TextUtils.isEmpty(actionType) || TextUtils.isEmpty(tabId)) {
                callBackContext.error("params error");
                return false;
            }
            // Example: tab_id 7 reads s_vertical_homepage_theme_h5_7 and
            // s_vertical_homepage_searchbar_h5_7, and a missing key puts a null array in the
            // result.
            if ("fetch_head_region_data".equals(actionType)) {
                JSONObject cachedInfo = DynamicTabInfoManager.getInstance().getCachedInfo();
                // Null before any response, or while a refresh is in flight, because a request
                // clears the cache when it starts.
                if (cachedInfo != null) {
                    JSONArray theme = cachedInfo.getJSONArray("s_vertical_homepage_theme_h5_" + tabId);
                    JSONArray searchBar = cachedInfo.getJSONArray("s_vertical_homepage_searchbar_h5_" + tabId);
                    CallBackResult result = new CallBackResult();
                    result.addData("theme", theme);
                    result.addData("searchBar", searchBar);
                    callBackContext.success(result);
                } else {
                    callBackContext.error("no head region error");
                }
            } else if ("refresh_head_region_data".equals(actionType)) {
                JSONArray sections = new JSONArray();
                sections.add("s_vertical_homepage_theme_h5_" + tabId);
                sections.add("s_vertical_homepage_searchbar_h5_" + tabId);
                // This listener is never registered, so the manager calls it once through
                // notifyRequester when the request finishes or fails. A failure normally arrives
                // here as null and is reported as an error.
                DynamicTabInfoManager.getInstance().requestHeadRegion(sections, new DynamicTabInfoManager.OnDynamicH5HeadRegionListener() {
                    @Override
                    public void onDynamicH5HeadRegionChanged(JSONObject cachedInfo) {
                        if (cachedInfo != null) {
                            JSONArray theme = cachedInfo.getJSONArray("s_vertical_homepage_theme_h5_" + tabId);
                            JSONArray searchBar = cachedInfo.getJSONArray("s_vertical_homepage_searchbar_h5_" + tabId);
                            CallBackResult result = new CallBackResult();
                            result.addData("theme", theme);
                            result.addData("searchBar", searchBar);
                            callBackContext.success(result);
                        } else {
                            callBackContext.error("no head region error");
                        }
                    }
                });
            } else {
                callBackContext.error("not support action_type:" + actionType);
                return false;
            }
        } catch (Exception e) {
            UniApi.getLogger().e("DynamicH5TabHeadRegionJSPlugin", "executeInner error", e);
            callBackContext.error("home_dynamic_tab_head_region error");
            return false;
        }
        return false;
    }
}
