// Stand-in for com.kwad.sdk.core.json.codec.TkDataConfigCodec of the Kuaishou ad SDK (not served): reads and writes TkDataConfig with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TkDataConfigCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkDataConfig info = (com.kwad.components.core.webview.tachikoma.model.TkDataConfig) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.code != 0) {
            JsonUtils2.putInt(json, "code", info.code);
        }
        if (info.value != 0) {
            JsonUtils2.putInt(json, "value", info.value);
        }
        if (info.message != null && !info.message.equals("")) {
            JsonUtils2.putString(json, "message", info.message);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkDataConfig info = (com.kwad.components.core.webview.tachikoma.model.TkDataConfig) model;
        if (json == null) {
            return;
        }
        info.code = json.optInt("code");
        info.value = json.optInt("value");
        info.message = json.optString("message");
        if (JSONObject.NULL.toString().equals(info.message)) {
            info.message = "";
        }
    }
}
