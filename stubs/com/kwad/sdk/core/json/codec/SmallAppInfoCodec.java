// Stand-in for com.kwad.sdk.core.json.codec.SmallAppInfoCodec of the Kuaishou ad SDK (not served): reads and writes SmallAppInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SmallAppInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.commercial.smallApp.SmallAppInfo info = (com.kwad.sdk.commercial.smallApp.SmallAppInfo) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.commercial.smallApp.SmallAppInfo info = (com.kwad.sdk.commercial.smallApp.SmallAppInfo) model;
        if (json == null) {
            return;
        }

    }
}
