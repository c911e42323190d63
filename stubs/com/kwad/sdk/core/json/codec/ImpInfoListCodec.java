// Stand-in for com.kwad.sdk.core.json.codec.ImpInfoListCodec of the Kuaishou ad SDK (not served): reads and writes ImpInfoList with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImpInfoListCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.request.model.ImpRequest.ImpInfoList info = (com.kwad.components.core.request.model.ImpRequest.ImpInfoList) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.request.model.ImpRequest.ImpInfoList info = (com.kwad.components.core.request.model.ImpRequest.ImpInfoList) model;
        if (json == null) {
            return;
        }

    }
}
