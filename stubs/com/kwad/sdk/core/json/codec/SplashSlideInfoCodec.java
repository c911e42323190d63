// Stand-in for com.kwad.sdk.core.json.codec.SplashSlideInfoCodec of the Kuaishou ad SDK (not served): reads and writes SplashSlideInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SplashSlideInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo info = (com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.convertDistance != 0) {
            JsonUtils2.putDouble(json, "convertDistance", info.convertDistance);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo info = (com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo) model;
        if (json == null) {
            return;
        }
        info.convertDistance = json.optDouble("convertDistance");
    }
}
