// Stand-in for com.kwad.sdk.core.json.codec.TkPairConfigCodec of the Kuaishou ad SDK (not served): reads and writes TkPairConfig with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TkPairConfigCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkPairConfig info = (com.kwad.components.core.webview.tachikoma.model.TkPairConfig) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.subtitle != null && !info.subtitle.equals("")) {
            JsonUtils2.putString(json, "subtitle", info.subtitle);
        }
        if (info.title != null && !info.title.equals("")) {
            JsonUtils2.putString(json, "title", info.title);
        }
        if (info.visible) {
            JsonUtils2.putBoolean(json, "visible", true);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkPairConfig info = (com.kwad.components.core.webview.tachikoma.model.TkPairConfig) model;
        if (json == null) {
            return;
        }
        info.subtitle = json.optString("subtitle");
        if (JSONObject.NULL.toString().equals(info.subtitle)) {
            info.subtitle = "";
        }
        info.title = json.optString("title");
        if (JSONObject.NULL.toString().equals(info.title)) {
            info.title = "";
        }
        info.visible = json.optBoolean("visible");
    }
}
