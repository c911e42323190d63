/*
 * Registers "hotel_list". When handling a route, it rewrites the incoming Uri's query, stores the
 * result in the Intent's "url" extra and logs a downgrade event. The nested ParamsConvert keeps a
 * current Uri and offers chainable steps. Each step appends query parameters and returns the same
 * instance, and getUri reads the outcome, so the steps must come before it. handleRoute runs key
 * mappings, hour-room scene, price range and coordinate in that order, so later steps see keys
 * added by earlier ones. Every method can be swapped for the $surgeonFlag dispatch at its own
 * index.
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

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.MapBuilder;
import app.util.StringBuilderConcat;

public class HotelListRouteConfig implements PageRouteConfig {
    // Hotpatch hook set at runtime; a supported index sends the call to the patch
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "hotel_list";
    }

    @Override
    public void handleRoute(@NonNull Context context, @NonNull Intent intent, @NonNull Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, intent, uri});
            return;
        }
        ISurgeon rulesSurgeon = $surgeonFlag;
        JSONArray convertRules;
        if (InstrumentAPI.support(rulesSurgeon, "2")) {
            convertRules = (JSONArray) rulesSurgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            // By default one rule copies is_my_nearby into isLBS. Dispatch index 2 can supply a
            // different rule array instead.
            convertRules = JSON.parseArray("[\n" +
                    "    {\n" +
                    "        \"source\": \"is_my_nearby\",\n" +
                    "        \"target\": \"isLBS\"\n" +
                    "    }\n" +
                    "]");
        }

        // appendQueryParameter adds a key without removing existing ones, so a key already in the
        // Uri appears again. For example, applyCoordinate adds a second userCityCode.
        Uri safeUri = new ParamsConvert(uri, convertRules)
                .applyMappings()
                .applyHourRoomScene()
                .applyPriceRange()
                .applyCoordinate()
                .getUri();

        // Tracking here sits outside any try block, so an exception from it means the url extra is
        // never set.
        HashMap<String, String> properties = MapBuilder.of("page", "NativeError", "pageName", "List");
        properties.put("monitorPoint", "HotelDowngrade");
        properties.put("successCount", "0");
        properties.put("failCount", "1");
        UniApi.getUserTracker().trackCommitEvent("HotelMonitor", null, properties);
        intent.putExtra("url", safeUri.toString());
    }

    public static class ParamsConvert {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Each step replaces this reference with a newly built Uri. The Uri passed in is left as
         * it was, because changes go through buildUpon().
         */
        private Uri uri;
        private JSONArray convertRules;

        public ParamsConvert(@NonNull Uri uri, @NonNull JSONArray convertRules) {
            this.uri = uri;
            this.convertRules = convertRules;
        }

        public ParamsConvert applyMappings() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (ParamsConvert) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            try {
                // One try wraps the whole loop, so an exception while reading a rule ends the
                // loop, while rules already applied stay in uri. Null entries are skipped.
                if (convertRules != null) {
                    for (int i = 0; i < convertRules.size(); i++) {
                        JSONObject convertRule = convertRules.getJSONObject(i);
                        if (convertRule == null) continue;
                        String source = convertRule.getString("source");
                        String target = convertRule.getString("target");
                        uri = copyQueryParam(source, target, uri);
                    }
                }
            } catch (Throwable e) {
                UniApi.getLogger().e("HotelListRouteConfig", e);
            }
            return this;
        }

        public ParamsConvert applyHourRoomScene() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (ParamsConvert) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            try {
                String hourRoom = uri.getQueryParameter("hourRoom");
                // parseBoolean is true only for "true" in any letter case. A missing hourRoom, "1"
                // or "yes" adds nothing, while hourRoom=TRUE appends scene=1.
                boolean bool = Boolean.parseBoolean(hourRoom);
                if (bool) {
                    Uri.Builder builder = uri.buildUpon();
                    builder.appendQueryParameter("scene", "1");
                    uri = builder.build();
                }
            } catch (Throwable e) {
                UniApi.getLogger().e("HotelListRouteConfig", e);
            }
            return this;
        }

        public ParamsConvert applyCoordinate() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (ParamsConvert) surgeon.surgeon$dispatch("4", new Object[]{this});
            }
            String userCityCode = uri.getQueryParameter("userCityCode");
            String lon = uri.getQueryParameter("longitude");
            String lat = uri.getQueryParameter("latitude");
            // All three values must be non-empty. Then longitude=120.1 and latitude=30.2 give
            // coordinate=120.1,30.2. This step has no try block, so its exceptions reach
            // handleRoute.
            boolean result = !TextUtils.isEmpty(userCityCode) && !TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat);
            if (result) {
                StringBuilder coordinate = StringBuilderConcat.concat(lon, ",", lat);
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("userCityCode", userCityCode);
                builder.appendQueryParameter("coordinate", coordinate.toString());
                uri = builder.build();
            }
            return this;
        }

        //如果只有一端有传值的话,未传的最低价默认为0,最高价默认为-1
        public ParamsConvert applyPriceRange() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (ParamsConvert) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            String priceMin = uri.getQueryParameter("priceMin");
            String priceMax = uri.getQueryParameter("priceMax");

            // With priceMin=200 and no priceMax the result is price=200~-1, and with neither it is
            // price=0~-1. So the price key is appended on every call.
            priceMin = !TextUtils.isEmpty(priceMin) && !TextUtils.equals("0", priceMin) ? priceMin : "0";
            priceMax = TextUtils.isEmpty(priceMax) || TextUtils.equals("-1", priceMax) ? "-1" : priceMax;

            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("price", priceMin + "~" + priceMax);
            uri = builder.build();
            return this;
        }

        public Uri getUri() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (Uri) surgeon.surgeon$dispatch("6", new Object[]{this});
            }
            return uri;
        }

        private Uri copyQueryParam(String source, String target, Uri uri) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Uri) surgeon.surgeon$dispatch("2", new Object[]{this, source, target, uri});
            }
            try {
                // The Uri comes back unchanged when either name is empty or the source key is
                // absent. A present but empty value is still copied to the target.
                if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(target)) {
                    String value = uri.getQueryParameter(source);
                    if (value == null) return uri;
                    Uri.Builder builder = uri.buildUpon();
                    builder.appendQueryParameter(target, value);
                    uri = builder.build();
                }
            } catch (Throwable e) {
                UniApi.getLogger().e("HotelListRouteConfig", e);
            }
            return uri;
        }

    }

}
