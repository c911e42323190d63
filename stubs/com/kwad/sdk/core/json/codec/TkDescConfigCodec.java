// Stand-in for com.kwad.sdk.core.json.codec.TkDescConfigCodec of the Kuaishou ad SDK (not served): reads and writes TkDescConfig with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TkDescConfigCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkDescConfig info = (com.kwad.components.core.webview.tachikoma.model.TkDescConfig) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.description != null && !info.description.equals("")) {
            JsonUtils2.putString(json, "description", info.description);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkDescConfig info = (com.kwad.components.core.webview.tachikoma.model.TkDescConfig) model;
        if (json == null) {
            return;
        }
        info.description = json.optString("description");
        if (JSONObject.NULL.toString().equals(info.description)) {
            info.description = "";
        }
    }
}
