// Stand-in for com.kwad.sdk.core.json.codec.TkSwitchConfigCodec of the Kuaishou ad SDK (not served): reads and writes TkSwitchConfig with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TkSwitchConfigCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkSwitchConfig info = (com.kwad.components.core.webview.tachikoma.model.TkSwitchConfig) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.enabled) {
            JsonUtils2.putBoolean(json, "enabled", true);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkSwitchConfig info = (com.kwad.components.core.webview.tachikoma.model.TkSwitchConfig) model;
        if (json == null) {
            return;
        }
        info.enabled = json.optBoolean("enabled");
    }
}
