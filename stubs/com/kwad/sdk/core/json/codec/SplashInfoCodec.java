// Stand-in for com.kwad.sdk.core.json.codec.SplashInfoCodec of the Kuaishou ad SDK (not served): reads and writes SplashInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SplashInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.SplashInfo info = (com.kwad.sdk.core.response.model.AdMatrixInfo.SplashInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putObject(json, "interactionInfo", info.interactionInfo);
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.SplashInfo info = (com.kwad.sdk.core.response.model.AdMatrixInfo.SplashInfo) model;
        if (json == null) {
            return;
        }
        JSONObject interactionInfoJson = json.optJSONObject("interactionInfo");
        if (interactionInfoJson != null) {
            info.interactionInfo = new com.kwad.components.core.webview.jshandler.WebCardInteractionHandler.InteractionInfo();
            info.interactionInfo.parseJson(interactionInfoJson);
        }
    }
}
