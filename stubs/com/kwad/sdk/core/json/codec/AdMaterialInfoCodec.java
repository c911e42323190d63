// Stand-in for com.kwad.sdk.core.json.codec.AdMaterialInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdMaterialInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMaterialInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.materialType != 0) {
            JsonUtils2.putInt(json, "materialType", info.materialType);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo) model;
        if (json == null) {
            return;
        }
        info.materialType = json.optInt("materialType");
    }
}
