// Stand-in for com.kwad.sdk.core.json.codec.NeoStatusParamsCodec of the Kuaishou ad SDK (not served): reads and writes NeoStatusParams with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NeoStatusParamsCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.ad.reward.bridge.NeoStatusHandler.NeoStatusParams info = (com.kwad.components.ad.reward.bridge.NeoStatusHandler.NeoStatusParams) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.ad.reward.bridge.NeoStatusHandler.NeoStatusParams info = (com.kwad.components.ad.reward.bridge.NeoStatusHandler.NeoStatusParams) model;
        if (json == null) {
            return;
        }

    }
}
