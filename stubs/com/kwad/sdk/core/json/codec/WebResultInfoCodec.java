// Stand-in for com.kwad.sdk.core.json.codec.WebResultInfoCodec of the Kuaishou ad SDK (not served): reads and writes WebResultInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WebResultInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.webview.jsbridge.model.WebResultInfo info = (com.kwad.sdk.core.webview.jsbridge.model.WebResultInfo) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.webview.jsbridge.model.WebResultInfo info = (com.kwad.sdk.core.webview.jsbridge.model.WebResultInfo) model;
        if (json == null) {
            return;
        }

    }
}
