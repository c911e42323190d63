// Stand-in for com.kwad.sdk.core.json.codec.TkNameConfigCodec of the Kuaishou ad SDK (not served): reads and writes TkNameConfig with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TkNameConfigCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkNameConfig info = (com.kwad.components.core.webview.tachikoma.model.TkNameConfig) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.name != null && !info.name.equals("")) {
            JsonUtils2.putString(json, "name", info.name);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkNameConfig info = (com.kwad.components.core.webview.tachikoma.model.TkNameConfig) model;
        if (json == null) {
            return;
        }
        info.name = json.optString("name");
        if (JSONObject.NULL.toString().equals(info.name)) {
            info.name = "";
        }
    }
}
