// Stand-in for com.kwad.sdk.core.json.codec.AdSplashInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdSplashInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdSplashInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdSplashInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdSplashInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.speakerIconUrl != null && !info.speakerIconUrl.equals("")) {
            JsonUtils2.putString(json, "speakerIconUrl", info.speakerIconUrl);
        }
        if (info.speakerMuteIconUrl != null && !info.speakerMuteIconUrl.equals("")) {
            JsonUtils2.putString(json, "speakerMuteIconUrl", info.speakerMuteIconUrl);
        }
        if (info.videoDisplaySecond != 0) {
            JsonUtils2.putInt(json, "videoDisplaySecond", info.videoDisplaySecond);
        }
        JsonUtils2.putObject(json, "cutRuleInfo", info.cutRuleInfo);
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdSplashInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdSplashInfo) model;
        if (json == null) {
            return;
        }
        info.speakerIconUrl = json.optString("speakerIconUrl");
        if (JSONObject.NULL.toString().equals(info.speakerIconUrl)) {
            info.speakerIconUrl = "";
        }
        info.speakerMuteIconUrl = json.optString("speakerMuteIconUrl");
        if (JSONObject.NULL.toString().equals(info.speakerMuteIconUrl)) {
            info.speakerMuteIconUrl = "";
        }
        info.videoDisplaySecond = json.optInt("videoDisplaySecond");
        JSONObject cutRuleInfoJson = json.optJSONObject("cutRuleInfo");
        if (cutRuleInfoJson != null) {
            info.cutRuleInfo = new com.kwad.sdk.core.response.model.AdInfo.CutRuleInfo();
            info.cutRuleInfo.parseJson(cutRuleInfoJson);
        }
    }
}
