/*
 * Registers "hotel_order_detail". When handling a route, it logs one downgrade event for the Order
 * page and stores the route Uri in the Intent's "url" extra. Key conversion runs only when
 * dispatch index 2 yields a rule array. Otherwise convertRules stays null and the Uri passes
 * through unchanged. ParamsConvert holds the current Uri, applyMappings appends target keys copied
 * from source keys and returns the same instance, and getUri hands back the result.
 */
package com.taobao.trip.hotel.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.MapBuilder;

public class HotelOrderDetailRouteConfig implements PageRouteConfig {
    // Hotpatch hook set at runtime; a supported index sends the call to the patch
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "hotel_order_detail";
    }

    @Override
    public void handleRoute(@NonNull Context context, @NonNull Intent intent, @NonNull Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, intent, uri});
            return;
        }
        //需要转换的key值
        ISurgeon rulesSurgeon = $surgeonFlag;
        JSONArray convertRules = null;
        if (InstrumentAPI.support(rulesSurgeon, "2")) {
            convertRules = (JSONArray) rulesSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Without rules, safeUri is the incoming uri itself.
        Uri safeUri = uri;
        if (convertRules != null) {
            safeUri = new ParamsConvert(uri, convertRules).applyMappings().getUri();
        }
        HashMap<String, String> properties = MapBuilder.of("page", "NativeError", "pageName", "Order");
        properties.put("monitorPoint", "HotelDowngrade");
        properties.put("successCount", "0");
        properties.put("failCount", "1");
        // The event is committed with no try block, so an exception from tracking leaves the url
        // extra unset.
        UniApi.getUserTracker().trackCommitEvent("HotelMonitor", null, properties);
        intent.putExtra("url", safeUri.toString());
    }

    public static class ParamsConvert {
        private static transient ISurgeon $surgeonFlag;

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
            if (convertRules != null) {
                for (int i = 0; i < convertRules.size(); i++) {
                    JSONObject convertRule = convertRules.getJSONObject(i);
                    if (convertRule == null) continue;
                    String source = convertRule.getString("source");
                    String target = convertRule.getString("target");

                    // Each rule can also be sent to dispatch index 2 on its own, separate from the
                    // whole-method check at index 1.
                    ISurgeon copySurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(copySurgeon, "2")) {
                        uri = (Uri) copySurgeon.surgeon$dispatch("2", new Object[]{this, source, target, uri});
                    } else {
                        // Rules with an empty source or target, or a null uri, are skipped. Unlike
                        // the list config, there is no check that the source key exists before its
                        // value is appended, and no try block around the step.
                        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(target) && uri != null) {
                            String value = uri.getQueryParameter(source);
                            Uri.Builder builder = uri.buildUpon();
                            builder.appendQueryParameter(target, value);
                            uri = builder.build();
                        }
                    }

                }
            }
            return this;
        }

        public Uri getUri() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Uri) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return uri;
        }

    }

}
