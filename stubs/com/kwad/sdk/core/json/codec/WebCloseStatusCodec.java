// Stand-in for com.kwad.sdk.core.json.codec.WebCloseStatusCodec of the Kuaishou ad SDK (not served): reads and writes WebCloseStatus with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WebCloseStatusCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.commercial.model.WebCloseStatus info = (com.kwad.sdk.commercial.model.WebCloseStatus) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.commercial.model.WebCloseStatus info = (com.kwad.sdk.commercial.model.WebCloseStatus) model;
        if (json == null) {
            return;
        }

    }
}
