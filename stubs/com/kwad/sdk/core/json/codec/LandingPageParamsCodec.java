// Stand-in for com.kwad.sdk.core.json.codec.LandingPageParamsCodec of the Kuaishou ad SDK (not served): reads and writes LandingPageParams with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LandingPageParamsCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.ad.reward.bridge.LandingPageHandler.LandingPageParams info = (com.kwad.components.ad.reward.bridge.LandingPageHandler.LandingPageParams) model;
        if (json == null) {
            json = new JSONObject();
        }

        // Stub adds no keys here and fromJson reads none; the SDK codec maps each model field.
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.ad.reward.bridge.LandingPageHandler.LandingPageParams info = (com.kwad.components.ad.reward.bridge.LandingPageHandler.LandingPageParams) model;
        if (json == null) {
            return;
        }

    }
}
