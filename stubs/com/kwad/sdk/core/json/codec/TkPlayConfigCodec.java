// Stand-in for com.kwad.sdk.core.json.codec.TkPlayConfigCodec of the Kuaishou ad SDK (not served): reads and writes TkPlayConfig with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TkPlayConfigCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkPlayConfig info = (com.kwad.components.core.webview.tachikoma.model.TkPlayConfig) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.autoPlay) {
            JsonUtils2.putBoolean(json, "autoPlay", true);
        }
        if (info.muted) {
            JsonUtils2.putBoolean(json, "muted", true);
        }
        if (info.quality != 0) {
            JsonUtils2.putInt(json, "quality", info.quality);
        }
        if (info.position != 0) {
            JsonUtils2.putLong(json, "position", info.position);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.tachikoma.model.TkPlayConfig info = (com.kwad.components.core.webview.tachikoma.model.TkPlayConfig) model;
        if (json == null) {
            return;
        }
        info.autoPlay = json.optBoolean("autoPlay");
        info.muted = json.optBoolean("muted");
        info.quality = json.optInt("quality");
        info.position = json.optLong("position");
    }
}
