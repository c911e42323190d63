// Stand-in for com.kwad.sdk.core.json.codec.AdDataV2Codec of the Kuaishou ad SDK (not served): reads and writes AdDataV2 with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdDataV2Codec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.AdDataV2 info = (com.kwad.sdk.core.response.model.AdMatrixInfo.AdDataV2) model;
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putObject(json, "splashInfo", info.splashInfo);
        JsonUtils2.putObject(json, "activityMiddlePageInfo", info.activityMiddlePageInfo);
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.AdDataV2 info = (com.kwad.sdk.core.response.model.AdMatrixInfo.AdDataV2) model;
        if (json == null) {
            return;
        }
        JSONObject splashInfoJson = json.optJSONObject("splashInfo");
        if (splashInfoJson != null) {
            info.splashInfo = new com.kwad.sdk.core.response.model.AdMatrixInfo.SplashInfo();
            info.splashInfo.parseJson(splashInfoJson);
        }
        JSONObject activityMiddlePageInfoJson = json.optJSONObject("activityMiddlePageInfo");
        if (activityMiddlePageInfoJson != null) {
            info.activityMiddlePageInfo = new com.kwad.sdk.core.response.model.AdMatrixInfo.ActivityMiddlePageInfo();
            info.activityMiddlePageInfo.parseJson(activityMiddlePageInfoJson);
        }
    }
}
