// Stand-in for com.kwad.sdk.core.json.codec.CloseVideoParamsCodec of the Kuaishou ad SDK (not served): reads and writes CloseVideoParams with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CloseVideoParamsCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.ad.reward.jsbridge.CloseVideoHandler.CloseVideoParams info = (com.kwad.components.ad.reward.jsbridge.CloseVideoHandler.CloseVideoParams) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.closeVideo) {
            JsonUtils2.putBoolean(json, "closeVideo", true);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.ad.reward.jsbridge.CloseVideoHandler.CloseVideoParams info = (com.kwad.components.ad.reward.jsbridge.CloseVideoHandler.CloseVideoParams) model;
        if (json == null) {
            return;
        }
        info.closeVideo = json.optBoolean("closeVideo");
    }
}
