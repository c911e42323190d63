// Stand-in for com.kwad.sdk.core.json.codec.TkFlagConfigCodec of the Kuaishou ad SDK (not served): reads and writes TkFlagConfig with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TkFlagConfigCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkFlagConfig info = (com.kwad.components.core.webview.tachikoma.model.TkFlagConfig) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.value) {
            JsonUtils2.putBoolean(json, "value", true);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkFlagConfig info = (com.kwad.components.core.webview.tachikoma.model.TkFlagConfig) model;
        if (json == null) {
            return;
        }
        info.value = json.optBoolean("value");
    }
}
