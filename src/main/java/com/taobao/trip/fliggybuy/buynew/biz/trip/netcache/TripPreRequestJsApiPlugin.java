/*
 * JS bridge API "trip_batch_fetch" that, while the remote switch isPoiBuyCache is on, turns a page
 * URL into a pre-request for the trip order page. It appends an fpt parameter if absent, derives
 * primaryKey with TripNetCacheUtils.buildCacheKey, copies the URL's query parameters into a
 * Bundle, and hands it to PagePerformanceKit.sendPreRequest under the same namespace and type that
 * TripNetCacheUtils uses. getQueryParameterMap does its own parsing of the encoded query.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.netcache;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.PagePerformanceKit;
import com.zenvelix.android.performance.v2.config.Option;
import com.google.auto.service.AutoService;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(
        method = "trip_batch_fetch",
        runOnMainThread = false,
        securityLevel = 1
)
public class TripPreRequestJsApiPlugin extends JsApiPlugin {

    @Override
    protected boolean execute(String actionType, JSONObject params, JsCallBackContext callBackContext) {
        try {
            // Returns false when the switch is off, when neither pageUrl nor page_url is given,
            // when bizType is not a trip type, or when _fli_webview reads true; every other path,
            // including one that throws, returns true.
            if(!UniApi.getConfig().getBoolean("zenvelix_titlebar_config","isPoiBuyCache",false))return false;
            Bundle bundle=new Bundle();
            String pageUrl= params.getString("pageUrl");
            if(TextUtils.isEmpty(pageUrl)){
                pageUrl= params.getString("page_url");
            }
            if(TextUtils.isEmpty(pageUrl))return false;
            if(!pageUrl.contains("&fpt=")){
                pageUrl+="&fpt="+UniApi.getFptProvider().getFpt(mContext,"");
            }
            bundle.putString("pageUrl",pageUrl);
            // Computed from the final pageUrl, so primaryKey and the bundle's pageUrl describe the
            // same string, fpt included.
            String primaryKey= TripNetCacheUtils.buildCacheKey(pageUrl);
            bundle.putString("primaryKey",primaryKey);
            Uri data=Uri.parse(pageUrl);
            try {
                Map<String, String> paramMap = getQueryParameterMap(data);
                JSONObject query=new JSONObject(paramMap);
                if(!BizTypeUtils.isTrip(query.getString("bizType")))return false;
                try {
                    // Copies each query parameter under its own name, so bizType and the rest
                    // reach the pre-request; a parameter named pageUrl or primaryKey replaces the
                    // value set above.
                    for (Map.Entry<String, Object> entry : query.entrySet()) {
                        String key = entry.getKey();
                        if (entry.getValue() instanceof Boolean) {
                            bundle.putBoolean(key, (Boolean) entry.getValue());
                        } else {
                            bundle.putString(key, query.getString(key));
                        }
                    }
                    if(bundle.getBoolean("_fli_webview"))return false;
                }catch (Throwable e){

                }
                Option option=new Option.Builder().setMemoryCacheExpiredTime(30000L).build();
                PagePerformanceKit.getInstance().sendPreRequest(bundle,"zenvelixBuyTrip","full",option);
            }catch (Throwable e){

            }
        }catch (Throwable e){

        }
        return true;
    }
    /**
     * Splits the raw query on "&" and each pair at its first "="; a name without "=" maps to "",
     * both sides are decoded, and a repeated name keeps its last value, e.g. "a=1&b&c=x%20y&a=2"
     * gives {a=2, b=, c=x y}. An opaque or query-less URI gives an empty map.
     */
    public static Map<String, String> getQueryParameterMap(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return new HashMap<String, String>();
        }
        // Get the raw, encoded query component from this uri.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return new HashMap<String, String>();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;
            int separator = query.indexOf('=', start);
            // An "=" found after end belongs to a later pair, so this pair has no value.
            if (0 > separator || separator > end) {
                separator = end;
            }
            String name = query.substring(start, separator);
            String value = "";
            if (separator < end) {
                value = query.substring(separator + 1, end);
            }
            map.put(Uri.decode(name), Uri.decode(value));
            // Move start past the end of this pair.
            start = end + 1;
        } while (start < query.length());
        return map;
    }
}
