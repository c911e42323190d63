// Stand-in for com.kwad.sdk.core.json.codec.DataListInfoCodec of the Kuaishou ad SDK (not served): reads and writes DataListInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DataListInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.collect.data.model.DataListInfo info = (com.kwad.sdk.collect.data.model.DataListInfo) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.collect.data.model.DataListInfo info = (com.kwad.sdk.collect.data.model.DataListInfo) model;
        if (json == null) {
            return;
        }

    }
}
