// Stand-in for com.kwad.sdk.core.json.codec.AdvertiserInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdvertiserInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdvertiserInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.portraitUrl != null && !info.portraitUrl.equals("")) {
            JsonUtils2.putString(json, "portraitUrl", info.portraitUrl);
        }
        if (info.rawUserName != null && !info.rawUserName.equals("")) {
            JsonUtils2.putString(json, "rawUserName", info.rawUserName);
        }
        if (info.followed) {
            JsonUtils2.putBoolean(json, "followed", true);
        }
        if (info.adAuthorText != null && !info.adAuthorText.equals("")) {
            JsonUtils2.putString(json, "adAuthorText", info.adAuthorText);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo) model;
        if (json == null) {
            return;
        }
        info.portraitUrl = json.optString("portraitUrl");
        if (JSONObject.NULL.toString().equals(info.portraitUrl)) {
            info.portraitUrl = "";
        }
        info.rawUserName = json.optString("rawUserName");
        if (JSONObject.NULL.toString().equals(info.rawUserName)) {
            info.rawUserName = "";
        }
        info.followed = json.optBoolean("followed");
        info.adAuthorText = json.optString("adAuthorText");
        if (JSONObject.NULL.toString().equals(info.adAuthorText)) {
            info.adAuthorText = "";
        }
    }
}
