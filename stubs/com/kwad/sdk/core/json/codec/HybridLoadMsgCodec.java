// Stand-in for com.kwad.sdk.core.json.codec.HybridLoadMsgCodec of the Kuaishou ad SDK (not served): reads and writes HybridLoadMsg with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HybridLoadMsgCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.commercial.model.HybridLoadMsg info = (com.kwad.sdk.commercial.model.HybridLoadMsg) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.commercial.model.HybridLoadMsg info = (com.kwad.sdk.commercial.model.HybridLoadMsg) model;
        if (json == null) {
            return;
        }

    }
}
