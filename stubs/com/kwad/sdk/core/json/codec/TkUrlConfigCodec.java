// Stand-in for com.kwad.sdk.core.json.codec.TkUrlConfigCodec of the Kuaishou ad SDK (not served): reads and writes TkUrlConfig with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TkUrlConfigCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkUrlConfig info = (com.kwad.components.core.webview.tachikoma.model.TkUrlConfig) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.url != null && !info.url.equals("")) {
            JsonUtils2.putString(json, "url", info.url);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkUrlConfig info = (com.kwad.components.core.webview.tachikoma.model.TkUrlConfig) model;
        if (json == null) {
            return;
        }
        info.url = json.optString("url");
        if (JSONObject.NULL.toString().equals(info.url)) {
            info.url = "";
        }
    }
}
