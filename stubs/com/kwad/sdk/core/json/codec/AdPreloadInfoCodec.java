// Stand-in for com.kwad.sdk.core.json.codec.AdPreloadInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdPreloadInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdPreloadInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdPreloadInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdPreloadInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.preloadId != null && !info.preloadId.equals("")) {
            JsonUtils2.putString(json, "preloadId", info.preloadId);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdPreloadInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdPreloadInfo) model;
        if (json == null) {
            return;
        }
        info.preloadId = json.optString("preloadId");
        if (JSONObject.NULL.toString().equals(info.preloadId)) {
            info.preloadId = "";
        }
    }
}
