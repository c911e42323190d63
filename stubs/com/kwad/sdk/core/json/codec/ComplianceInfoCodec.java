// Stand-in for com.kwad.sdk.core.json.codec.ComplianceInfoCodec of the Kuaishou ad SDK (not served): reads and writes ComplianceInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ComplianceInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.ComplianceInfo info = (com.kwad.sdk.core.response.model.AdInfo.ComplianceInfo) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.ComplianceInfo info = (com.kwad.sdk.core.response.model.AdInfo.ComplianceInfo) model;
        if (json == null) {
            return;
        }

    }
}
