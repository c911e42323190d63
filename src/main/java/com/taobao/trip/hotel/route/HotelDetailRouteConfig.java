/*
 * Handles routes of type "hotel_detail". It rewrites the incoming Uri by copying query parameters
 * according to a JSON rule list, records a downgrade event with the user tracker, and stores the
 * rewritten URL in the Intent's "url" extra. handleRoute passes the rules and the Uri to
 * ParamsConvert. convert applies each rule through copyQueryParam, and getUri returns the result.
 * The tracker event is sent on every call, before the extra is set.
 */
package com.taobao.trip.hotel.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.MapBuilder;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class HotelDetailRouteConfig implements PageRouteConfig {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void handleRoute(@NonNull Context context, @NonNull Intent intent, @NonNull Uri uri) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, context, intent, uri});
            return;
        }
        // A single rule copies the value of is_my_nearby into isLBS. For example,
        // "...?is_my_nearby=1" becomes "...?is_my_nearby=1&isLBS=1".
        String urlParams = "[\n" +
                "    {\n" +
                "        \"source\": \"is_my_nearby\",\n" +
                "        \"target\": \"isLBS\"\n" +
                "    }\n" +
                "]";
        // When key "2" is supported, the rules come from surgeon$dispatch and the string above is
        // not parsed.
        JSONArray rules = InstrumentAPI.support($surgeonFlag, "2") ? (JSONArray) $surgeonFlag.surgeon$dispatch("2", new Object[]{this}) : JSON.parseArray(urlParams);
        Uri newUrl = new ParamsConvert(uri, rules).convert().getUri();
        // The event reports one failure and zero successes each time this route is taken.
        HashMap<String, String> errorMaps = MapBuilder.of("page", "NativeError", "pageName", "Detail");
        errorMaps.put("monitorPoint", "HotelDowngrade");
        errorMaps.put("successCount", "0");
        errorMaps.put("failCount", "1");
        UniApi.getUserTracker().trackCommitEvent("HotelMonitor", null, errorMaps);
        // Replaces any "url" extra the Intent already carried.
        intent.putExtra("url", newUrl.toString());
    }

    @Override
    public String getType() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return "hotel_detail";
    }


    /**
     * Holds a mutable uri that convert replaces rule by rule. getUri returns the input unchanged
     * until convert has run.
     */
    public static class ParamsConvert {
        private static transient ISurgeon $surgeonFlag;

        private Uri uri;

        private JSONArray rules;

        public ParamsConvert(@NonNull Uri uri, @NonNull JSONArray rules) {
            this.uri = uri;
            this.rules = rules;
        }

        public ParamsConvert convert() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (ParamsConvert) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            try {
                // Null rules leave the Uri exactly as it came in.
                if (rules == null) {
                    return this;
                }

                // Rules are applied in array order, each to the Uri produced by the one before. A
                // later rule can therefore read a key that an earlier rule wrote. Null entries are
                // skipped.
                for (int i = 0; i < rules.size(); i++) {
                    JSONObject rule = rules.getJSONObject(i);
                    if (rule == null) {
                        continue;
                    }
                    uri = copyQueryParam(rule.getString("source"), rule.getString("target"), uri);
                }
            } catch (Throwable t) {
                // Any throwable is logged and swallowed. uri keeps whatever rules were applied
                // before the failure, so a partial conversion is kept.
                UniApi.getLogger().e("HotelDetailRouteConfig", t);
            }
            return this;
        }

        private Uri copyQueryParam(String oldKey, String newKey, Uri oldUrl) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (Uri) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, oldKey, newKey, oldUrl});
            }
            // A null or empty key on either side makes the rule a no-op.
            if (TextUtils.isEmpty(oldKey) || TextUtils.isEmpty(newKey)) {
                return oldUrl;
            }

            String oldKeyValue = oldUrl.getQueryParameter(oldKey);
            // appendQueryParameter adds a new entry and does not replace an existing one. If
            // newKey is already present, both values remain: "?isLBS=0&is_my_nearby=1" becomes
            // "?isLBS=0&is_my_nearby=1&isLBS=1".
            Uri.Builder builder = oldUrl.buildUpon();
            //copy
            builder.appendQueryParameter(newKey, oldKeyValue);
            return builder.build();
        }


        public Uri getUri() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (Uri) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return uri;
        }
    }
}
