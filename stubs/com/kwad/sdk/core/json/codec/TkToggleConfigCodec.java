// Stand-in for com.kwad.sdk.core.json.codec.TkToggleConfigCodec of the Kuaishou ad SDK (not served): reads and writes TkToggleConfig with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TkToggleConfigCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkToggleConfig info = (com.kwad.components.core.webview.tachikoma.model.TkToggleConfig) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.enabled) {
            JsonUtils2.putBoolean(json, "enabled", true);
        }
        if (info.value != 0) {
            JsonUtils2.putInt(json, "value", info.value);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkToggleConfig info = (com.kwad.components.core.webview.tachikoma.model.TkToggleConfig) model;
        if (json == null) {
            return;
        }
        info.enabled = json.optBoolean("enabled");
        info.value = json.optInt("value");
    }
}
