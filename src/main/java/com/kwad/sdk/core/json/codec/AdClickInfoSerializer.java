/*
 * Converts AdClickInfo to and from a JSONObject. toJson leaves out status, final_url and
 * ad_action_type when they hold 0 or an empty string, but always writes cache_type and
 * retry_count. fromJson reads all five keys back.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.adlog.click.AdClickInfo;
import com.kwad.sdk.utils.JsonUtils2;
import app.util.JsonIntParser;

import org.json.JSONObject;

public final class AdClickInfoSerializer implements JsonCodec {

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        AdClickInfo target = (AdClickInfo) model;
        // With a null argument a new object is built; otherwise keys are added to the caller's
        // object, which is also returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (target.status != 0) {
            JsonUtils2.putInt(json, "status", target.status);
        }
        if (target.finalUrl != null && !target.finalUrl.equals("")) {
            JsonUtils2.putString(json, "final_url", target.finalUrl);
        }
        if (target.adActionType != 0) {
            JsonUtils2.putInt(json, "ad_action_type", target.adActionType);
        }
        JsonUtils2.putInt(json, "cache_type", target.cacheType);
        JsonUtils2.putInt(json, "retry_count", target.retryCount);
        return json;
    }

    @Override
    public final void fromJson(JsonModel model, JSONObject json) {
        AdClickInfo target = (AdClickInfo) model;
        if (json == null) {
            return;
        }
        target.status = json.optInt("status");
        target.finalUrl = json.optString("final_url");
        // optString returns the text "null" for a JSON null, so it becomes "" here and a later
        // toJson omits final_url.
        if (JSONObject.NULL.toString().equals(target.finalUrl)) {
            target.finalUrl = "";
        }
        target.adActionType = json.optInt("ad_action_type");
        target.cacheType = JsonIntParser.optIntOrParse("0", json, "cache_type");
        target.retryCount = JsonIntParser.optIntOrParse("0", json, "retry_count");
    }
}
