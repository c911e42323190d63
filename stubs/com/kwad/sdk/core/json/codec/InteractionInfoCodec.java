// Stand-in for com.kwad.sdk.core.json.codec.InteractionInfoCodec of the Kuaishou ad SDK (not served): reads and writes InteractionInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InteractionInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.jshandler.WebCardInteractionHandler.InteractionInfo info = (com.kwad.components.core.webview.jshandler.WebCardInteractionHandler.InteractionInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.interactiveStyle != 0) {
            JsonUtils2.putInt(json, "interactiveStyle", info.interactiveStyle);
        }
        JsonUtils2.putObject(json, "rotateInfo", info.rotateInfo);
        JsonUtils2.putObject(json, "shakeInfo", info.shakeInfo);
        JsonUtils2.putObject(json, "slideInfo", info.slideInfo);
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.jshandler.WebCardInteractionHandler.InteractionInfo info = (com.kwad.components.core.webview.jshandler.WebCardInteractionHandler.InteractionInfo) model;
        if (json == null) {
            return;
        }
        info.interactiveStyle = json.optInt("interactiveStyle");
        JSONObject rotateInfoJson = json.optJSONObject("rotateInfo");
        if (rotateInfoJson != null) {
            info.rotateInfo = new com.kwad.sdk.core.response.model.AdMatrixInfo.RotateInfo();
            info.rotateInfo.parseJson(rotateInfoJson);
        }
        JSONObject shakeInfoJson = json.optJSONObject("shakeInfo");
        if (shakeInfoJson != null) {
            info.shakeInfo = new com.kwad.sdk.core.response.model.AdMatrixInfo.ShakeInfo();
            info.shakeInfo.parseJson(shakeInfoJson);
        }
        JSONObject slideInfoJson = json.optJSONObject("slideInfo");
        if (slideInfoJson != null) {
            info.slideInfo = new com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo();
            info.slideInfo.parseJson(slideInfoJson);
        }
    }
}
