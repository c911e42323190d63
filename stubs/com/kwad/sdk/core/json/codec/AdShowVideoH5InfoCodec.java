// Stand-in for com.kwad.sdk.core.json.codec.AdShowVideoH5InfoCodec of the Kuaishou ad SDK (not served): reads and writes AdShowVideoH5Info with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdShowVideoH5InfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdShowVideoH5Info info = (com.kwad.sdk.core.response.model.AdInfo.AdShowVideoH5Info) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.showPageType != 0) {
            JsonUtils2.putInt(json, "showPageType", info.showPageType);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdShowVideoH5Info info = (com.kwad.sdk.core.response.model.AdInfo.AdShowVideoH5Info) model;
        if (json == null) {
            return;
        }
        info.showPageType = json.optInt("showPageType");
    }
}
