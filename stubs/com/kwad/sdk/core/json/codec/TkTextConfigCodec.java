// Stand-in for com.kwad.sdk.core.json.codec.TkTextConfigCodec of the Kuaishou ad SDK (not served): reads and writes TkTextConfig with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TkTextConfigCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkTextConfig info = (com.kwad.components.core.webview.tachikoma.model.TkTextConfig) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.label != null && !info.label.equals("")) {
            JsonUtils2.putString(json, "label", info.label);
        }
        if (info.text != null && !info.text.equals("")) {
            JsonUtils2.putString(json, "text", info.text);
        }
        if (info.start != 0) {
            JsonUtils2.putInt(json, "start", info.start);
        }
        if (info.end != 0) {
            JsonUtils2.putInt(json, "end", info.end);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkTextConfig info = (com.kwad.components.core.webview.tachikoma.model.TkTextConfig) model;
        if (json == null) {
            return;
        }
        info.label = json.optString("label");
        if (JSONObject.NULL.toString().equals(info.label)) {
            info.label = "";
        }
        info.text = json.optString("text");
        if (JSONObject.NULL.toString().equals(info.text)) {
            info.text = "";
        }
        info.start = json.optInt("start");
        info.end = json.optInt("end");
    }
}
