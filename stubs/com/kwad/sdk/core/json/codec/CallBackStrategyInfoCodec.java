// Stand-in for com.kwad.sdk.core.json.codec.CallBackStrategyInfoCodec of the Kuaishou ad SDK (not served): reads and writes CallBackStrategyInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CallBackStrategyInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.CallBackStrategyInfo info = (com.kwad.sdk.core.response.model.AdInfo.CallBackStrategyInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.impressionCheckMs != 0) {
            JsonUtils2.putLong(json, "impressionCheckMs", info.impressionCheckMs);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.CallBackStrategyInfo info = (com.kwad.sdk.core.response.model.AdInfo.CallBackStrategyInfo) model;
        if (json == null) {
            return;
        }
        info.impressionCheckMs = json.optLong("impressionCheckMs");
    }
}
