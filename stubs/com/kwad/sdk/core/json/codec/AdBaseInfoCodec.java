// Stand-in for com.kwad.sdk.core.json.codec.AdBaseInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdBaseInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only appName, adDescription, productName and creativeId are written and read. The SDK's
 * AdBaseInfo carries many more fields, which this stub skips, so after fromJson those fields keep
 * their defaults.
 */
public final class AdBaseInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdBaseInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdBaseInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.appName != null && !info.appName.equals("")) {
            JsonUtils2.putString(json, "appName", info.appName);
        }
        if (info.adDescription != null && !info.adDescription.equals("")) {
            JsonUtils2.putString(json, "adDescription", info.adDescription);
        }
        if (info.productName != null && !info.productName.equals("")) {
            JsonUtils2.putString(json, "productName", info.productName);
        }
        if (info.creativeId != 0) {
            JsonUtils2.putInt(json, "creativeId", info.creativeId);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdBaseInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdBaseInfo) model;
        if (json == null) {
            return;
        }
        info.appName = json.optString("appName");
        if (JSONObject.NULL.toString().equals(info.appName)) {
            info.appName = "";
        }
        info.adDescription = json.optString("adDescription");
        if (JSONObject.NULL.toString().equals(info.adDescription)) {
            info.adDescription = "";
        }
        info.productName = json.optString("productName");
        if (JSONObject.NULL.toString().equals(info.productName)) {
            info.productName = "";
        }
        info.creativeId = json.optInt("creativeId");
    }
}
