// Stand-in for com.kwad.sdk.core.json.codec.TkCloseConfigCodec of the Kuaishou ad SDK (not served): reads and writes TkCloseConfig with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TkCloseConfigCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkCloseConfig info = (com.kwad.components.core.webview.tachikoma.model.TkCloseConfig) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.value != 0) {
            JsonUtils2.putInt(json, "value", info.value);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkCloseConfig info = (com.kwad.components.core.webview.tachikoma.model.TkCloseConfig) model;
        if (json == null) {
            return;
        }
        info.value = json.optInt("value");
    }
}
