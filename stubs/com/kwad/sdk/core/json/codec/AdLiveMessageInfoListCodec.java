// Stand-in for com.kwad.sdk.core.json.codec.AdLiveMessageInfoListCodec of the Kuaishou ad SDK (not served): reads and writes AdLiveMessageInfoList with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdLiveMessageInfoListCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener.AdLiveMessageInfoList info = (com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener.AdLiveMessageInfoList) model;
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putList(json, "adLiveMessageInfos", info.adLiveMessageInfos);
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener.AdLiveMessageInfoList info = (com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener.AdLiveMessageInfoList) model;
        if (json == null) {
            return;
        }

    }
}
