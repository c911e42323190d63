/*
 * Handles a fusion message by firing pre-requests for the trip buy page so its data can be ready
 * before the page opens. It reads the page URL, keys the cache with
 * TripNetCacheUtils.buildCacheKey and copies every query parameter into a Bundle. It stops unless
 * the isVacationBuyCache lookup (default true) passes, the bizType is a trip type and _fli_webview
 * is not true. It then sends one request through PagePerformanceKit under zenvelixBuyTrip and one
 * through PerformanceProtocol under fbuy_vacation_full. Outside the hook path it returns false on
 * every branch, even after sending.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.netcache;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performance.PagePerformanceKit;
import com.zenvelix.android.performance.v2.config.Option;
import com.zenvelix.android.performance.v2.config.OptionCovertUtil;
import com.zenvelix.android.performancev2.PerformanceProtocol;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixBuyTripNetCacheActor extends FusionActor {

    private static transient ISurgeon $surgeonFlag;

    public static Map<String, String> parseQueryParams(Uri uri) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (Map) iSurgeon.surgeon$dispatch("2", new Object[]{uri});
        } else if (uri == null || uri.isOpaque()) {
            return new HashMap<>();
        } else {
            // Splits the raw query on & and =, then URL-decodes each key and value. A pair without
            // = maps to "", and a repeated key keeps its last value. Example: "a=1&b&c=x%20y"
            // gives a=1, b="" and c="x y". A null or opaque URI, or one with no query, gives an
            // empty map.
            String encodedQuery = uri.getEncodedQuery();
            if (encodedQuery == null) {
                return new HashMap<>();
            }
            HashMap<String, String> hashMap = new HashMap<>();
            int i = 0;
            do {
                int indexOf = encodedQuery.indexOf('&', i);
                if (indexOf == -1) {
                    indexOf = encodedQuery.length();
                }
                int indexOf2 = encodedQuery.indexOf('=', i);
                // An = beyond the next & belongs to a later pair, so the key ends at the & and the
                // value stays empty.
                if (indexOf2 > indexOf || indexOf2 == -1) {
                    indexOf2 = indexOf;
                }
                String substring = encodedQuery.substring(i, indexOf2);
                String value = "";
                if (indexOf2 < indexOf) {
                    value = encodedQuery.substring(indexOf2 + 1, indexOf);
                }
                hashMap.put(Uri.decode(substring), Uri.decode(value));
                // Steps past the &. A trailing & ends the loop without adding an empty pair, so
                // "a=1&" yields only a=1.
                i = indexOf + 1;
            } while (i < encodedQuery.length());
            return hashMap;
        }
    }

    @Override // mivevan.android.fusion.FusionActor
    public boolean processFusionMessage(FusionMessage fusionMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        String pageUrl;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            try {
                if (!UniApi.a().i("zenvelix_titlebar_config", "isVacationBuyCache", true)) {
                    return false;
                }
                Bundle bundle = new Bundle();
                String pageUrlParam = (String) fusionMessage.getParam("pageUrl");
                // page_url is read only when pageUrl is null or empty.
                if (TextUtils.isEmpty(pageUrlParam)) {
                    pageUrl = (String) fusionMessage.getParam("page_url");
                } else {
                    pageUrl = pageUrlParam;
                }
                if (TextUtils.isEmpty(pageUrl)) {
                    return false;
                }
                bundle.putString("pageUrl", pageUrl);
                bundle.putString("primaryKey", TripNetCacheUtils.buildCacheKey(pageUrl));
                Map queryParams = parseQueryParams(Uri.parse(pageUrl));
                JSONObject jSONObject = new JSONObject(queryParams);
                if (!BizTypeUtils.isTrip(jSONObject.getString("bizType"))) {
                    return false;
                }
                try {
                    // Query keys are copied after pageUrl and primaryKey, so a query parameter
                    // with either name replaces them in the bundle.
                    for (Map.Entry<String, Object> entry : jSONObject.entrySet()) {
                        String key = entry.getKey();
                        if (entry.getValue() instanceof Boolean) {
                            bundle.putBoolean(key, ((Boolean) entry.getValue()).booleanValue());
                        } else {
                            bundle.putString(key, jSONObject.getString(key));
                        }
                    }
                    if (bundle.getBoolean("_fli_webview")) {
                        return false;
                    }
                } catch (Throwable th) {
                }
                PagePerformanceKit.getInstance().sendPreRequest(bundle, "zenvelixBuyTrip", "full", new Option.Builder().setMemoryCacheExpiredTime(30000L).build());
                // The second request gets a map copy of the bundle with type=full, and its option
                // also sets the default switch value to true; both requests use a memory-cache
                // expiry of 30000.
                HashMap<String, Object> hashMap = new HashMap<>();
                for (String bundleKey : bundle.keySet()) {
                    hashMap.put(bundleKey, bundle.get(bundleKey));
                }
                hashMap.put("type", "full");
                PerformanceProtocol.createRequest().withBiz("fbuy_vacation_full").withTargetPageUrl(pageUrl).withParams(hashMap).withScene("full").withOption(OptionCovertUtil.convert2V2Option("fbuy_vacation_full", new Option.Builder().setMemoryCacheExpiredTime(30000L).setDefaultSwitchValue(true).build())).request();
            } catch (Throwable th2) {
            }
        } else {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage})).booleanValue();
        }
        return false;
    }
}
