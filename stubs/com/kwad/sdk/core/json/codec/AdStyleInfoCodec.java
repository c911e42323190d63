// Stand-in for com.kwad.sdk.core.json.codec.AdStyleInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdStyleInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdStyleInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdStyleInfo info = (com.kwad.sdk.core.response.model.AdStyleInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putObject(json, "playDetailInfo", info.playDetailInfo);
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdStyleInfo info = (com.kwad.sdk.core.response.model.AdStyleInfo) model;
        if (json == null) {
            return;
        }
        JSONObject playDetailInfoJson = json.optJSONObject("playDetailInfo");
        if (playDetailInfoJson != null) {
            info.playDetailInfo = new com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo();
            info.playDetailInfo.parseJson(playDetailInfoJson);
        }
    }
}
