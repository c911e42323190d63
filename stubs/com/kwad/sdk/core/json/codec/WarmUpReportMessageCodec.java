// Stand-in for com.kwad.sdk.core.json.codec.WarmUpReportMessageCodec of the Kuaishou ad SDK (not served): reads and writes WarmUpReportMessage with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WarmUpReportMessageCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.resourceCache.model.WarmUpReportMessage info = (com.kwad.sdk.resourceCache.model.WarmUpReportMessage) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.resourceCache.model.WarmUpReportMessage info = (com.kwad.sdk.resourceCache.model.WarmUpReportMessage) model;
        if (json == null) {
            return;
        }

    }
}
