// Stand-in for com.kwad.sdk.core.json.codec.TkPlayEndInfoCodec of the Kuaishou ad SDK (not served): reads and writes TkPlayEndInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TkPlayEndInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkPlayEndInfo info = (com.kwad.components.core.webview.tachikoma.model.TkPlayEndInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.duration != null && !info.duration.equals("")) {
            JsonUtils2.putString(json, "duration", info.duration);
        }
        if (info.code != 0) {
            JsonUtils2.putInt(json, "code", info.code);
        }
        if (info.index != 0) {
            JsonUtils2.putInt(json, "index", info.index);
        }
        if (info.state != null && !info.state.equals("")) {
            JsonUtils2.putString(json, "state", info.state);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkPlayEndInfo info = (com.kwad.components.core.webview.tachikoma.model.TkPlayEndInfo) model;
        if (json == null) {
            return;
        }
        info.duration = json.optString("duration");
        if (JSONObject.NULL.toString().equals(info.duration)) {
            info.duration = "";
        }
        info.code = json.optInt("code");
        info.index = json.optInt("index");
        info.state = json.optString("state");
        if (JSONObject.NULL.toString().equals(info.state)) {
            info.state = "";
        }
    }
}
