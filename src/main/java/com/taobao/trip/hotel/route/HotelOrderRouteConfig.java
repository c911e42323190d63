/*
 * Rewrites an incoming hotel order URI into a normalized query and hands it back through the
 * intent's "url" extra. handleRoute builds a one-rule table mapping is_my_nearby to isLBS and runs
 * it through ParamsConvert. The chain is applyConversions, then normalizeQuery, then getUri, and
 * it also records a downgrade monitoring event. ParamsConvert keeps the current URI and replaces
 * it at each step, so conversions run first and the parameters they copy are then carried through
 * normalization.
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

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Set;

import app.util.MapBuilder;

/**
 * 酒店订单到原生页
 */
public class HotelOrderRouteConfig implements PageRouteConfig {

    /**
     * Mutable holder: each step builds a new Uri, stores it in uri and returns this, so calls can
     * be chained and getUri returns the latest result.
     */
    public static class ParamsConvert {
        private Uri uri;
        private JSONArray conversionRules;

        public ParamsConvert(@NonNull Uri uri, @NonNull JSONArray rules) {
            this.uri = uri;
            this.conversionRules = rules;
        }

        public ParamsConvert applyConversions() {
            // The null check sits in the loop condition, so a null rule array does nothing; a rule
            // missing source or target is skipped by convertParameter.
            for (int i = 0; conversionRules != null && i < conversionRules.size(); i++) {
                JSONObject rule = conversionRules.getJSONObject(i);
                if (rule != null) {
                    String source = rule.getString("source");
                    String target = rule.getString("target");
                    uri = convertParameter(uri, source, target);
                }
            }
            return this;
        }

        /**
         * Keeps only the first value for each name, because getQueryParameter returns just the
         * first occurrence. The HashMap then means the rebuilt query need not keep the original
         * parameter order.
         */
        public ParamsConvert normalizeQuery() {
            HashMap<String, String> oldParams = new HashMap<>();
            Set<String> names = uri.getQueryParameterNames();
            if (names != null) {
                for (String key : names) {
                    String value = uri.getQueryParameter(key);
                    oldParams.put(key, value);
                }
            }

            Uri.Builder builder = uri.buildUpon();
            // The query is cleared and rebuilt from the saved map, so any key not re-appended
            // below disappears from the result.
            builder.clearQuery();

            Set<String> keys = oldParams.keySet();
            for (String key : keys) {
                // primaryKey and timeTrack are dropped entirely.
                if ("primaryKey".equals(key))
                {
                    continue;
                }
                if ("timeTrack".equals(key))
                {
                    continue;
                }
                if ("exParams".equals(key)) {
                    try {
                        // If exParams is not a JSON object, parsing throws or yields null, so the
                        // following remove throws. The catch then leaves exParams out of the
                        // rebuilt query.
                        JSONObject exParams = JSON.parseObject(oldParams.get(key));
                        //去除securityInfo部分
                        exParams.remove("securityInfo");

                        exParams.remove("hidden");
                        exParams.remove("wirelessStraightField");

                        //重新生成hidden、wirelessStraightField两个字段
                        JSONObject hiddenNew = new JSONObject();
                        // hidden keeps only hid and rateId, and wirelessStraightField keeps only
                        // searchId. Each is stored as a JSON string rather than a nested object,
                        // and a missing source key becomes a null value.
                        hiddenNew.put("hid", exParams.getString("hid"));
                        hiddenNew.put("rateId", exParams.getString("rateId"));

                        JSONObject wirelessStraightFieldNew = new JSONObject();
                        wirelessStraightFieldNew.put("searchId", exParams.getString("searchId"));
                        exParams.put("hidden", hiddenNew.toString());
                        exParams.put("wirelessStraightField", wirelessStraightFieldNew.toString());
                        builder.appendQueryParameter(key, exParams.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    builder.appendQueryParameter(key, oldParams.get(key));
                }
            }

            // Appended on every call, after all copied parameters.
            builder.appendQueryParameter("subBizType", "standardHotel");
            uri = builder.build();
            return this;
        }

        public Uri getUri() {
            return uri;
        }

        /**
         * Copies the value of oldName under newName and leaves the old parameter in place. For
         * example, ?is_my_nearby=1 becomes ?is_my_nearby=1&isLBS=1.
         */
        private Uri convertParameter(Uri uri, String oldName, String newName) {
            if (TextUtils.isEmpty(oldName) || TextUtils.isEmpty(newName)) {
                return uri;
            }
            String value = uri.getQueryParameter(oldName);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter(newName, value);
            return builder.build();
        }
    }

    @Override
    public void handleRoute(@NonNull Context context, @NonNull Intent intent,
            @NonNull Uri inputUri) {
        //key和value均为字符串，没有特殊转换，只需要传递原来的key和目标key即可完成转换。
        JSONArray hotelOrderOldParams2NewParams = JSON.parseArray("[\n"
                + "    {\n"
                + "        \"source\": \"is_my_nearby\",\n"
                + "        \"target\": \"isLBS\"\n"
                + "    }\n"
                + "]");

        Uri newUri = new ParamsConvert(inputUri, hotelOrderOldParams2NewParams)
                .applyConversions()
                .normalizeQuery()
                .getUri();

        // The event always reports successCount 0 and failCount 1, so each order downgrade counts
        // as one failure.
        HashMap args = MapBuilder.of("page", "NativeError", "pageName", "Buy");
        args.put("monitorPoint", "HotelDowngrade");
        args.put("successCount", "0");
        args.put("failCount", "1");
        UniApi.getUserTracker().trackCommitEvent("HotelMonitor", null, args);

        // Overwrites the "url" extra, which is where RouteManger first looks for the URI.
        intent.putExtra("url", newUri.toString());
    }

    @Override
    public String getType() {
        return "hotel_order";
    }
}
