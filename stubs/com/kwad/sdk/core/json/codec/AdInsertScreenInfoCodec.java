// Stand-in for com.kwad.sdk.core.json.codec.AdInsertScreenInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdInsertScreenInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdInsertScreenInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdInsertScreenInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdInsertScreenInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.autoCloseTime != 0) {
            JsonUtils2.putInt(json, "autoCloseTime", info.autoCloseTime);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdInsertScreenInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdInsertScreenInfo) model;
        if (json == null) {
            return;
        }
        info.autoCloseTime = json.optInt("autoCloseTime");
    }
}
