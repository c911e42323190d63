// Stand-in for com.kwad.sdk.core.json.codec.MaterialFeatureCodec of the Kuaishou ad SDK (not served): reads and writes MaterialFeature with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MaterialFeatureCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature info = (com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.width != 0) {
            JsonUtils2.putInt(json, "width", info.width);
        }
        if (info.height != 0) {
            JsonUtils2.putFloat(json, "height", info.height);
        }
        if (info.videoWidth != 0) {
            JsonUtils2.putInt(json, "videoWidth", info.videoWidth);
        }
        if (info.materialUrl != null && !info.materialUrl.equals("")) {
            JsonUtils2.putString(json, "materialUrl", info.materialUrl);
        }
        if (info.source != 0) {
            JsonUtils2.putInt(json, "source", info.source);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature info = (com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature) model;
        if (json == null) {
            return;
        }
        info.width = json.optInt("width");
        info.height = (float) json.optDouble("height");
        info.videoWidth = json.optInt("videoWidth");
        info.materialUrl = json.optString("materialUrl");
        if (JSONObject.NULL.toString().equals(info.materialUrl)) {
            info.materialUrl = "";
        }
        info.source = json.optInt("source");
    }
}
