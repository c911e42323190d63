// Stand-in for com.kwad.sdk.core.json.codec.AdTemplateCodec of the Kuaishou ad SDK (not served): reads and writes AdTemplate with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdTemplateCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdTemplate info = (com.kwad.sdk.core.response.model.AdTemplate) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.adStyle != 0) {
            JsonUtils2.putInt(json, "adStyle", info.adStyle);
        }
        JsonUtils2.putObject(json, "photoInfo", info.photoInfo);
        if (info.mVideoPlayerStatus != 0) {
            JsonUtils2.putInt(json, "mVideoPlayerStatus", info.mVideoPlayerStatus);
        }
        if (info.mPvReported) {
            JsonUtils2.putBoolean(json, "mPvReported", true);
        }
        JsonUtils2.putList(json, "adInfoList", info.adInfoList);
        if (info.mRewardVerifyCalled) {
            JsonUtils2.putBoolean(json, "mRewardVerifyCalled", true);
        }
        if (info.mAdWebVideoPageShowing) {
            JsonUtils2.putBoolean(json, "mAdWebVideoPageShowing", true);
        }
        if (info.isWebViewDownload) {
            JsonUtils2.putBoolean(json, "isWebViewDownload", true);
        }
        if (info.splashAdLoadType != 0) {
            JsonUtils2.putInt(json, "splashAdLoadType", info.splashAdLoadType);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdTemplate info = (com.kwad.sdk.core.response.model.AdTemplate) model;
        if (json == null) {
            return;
        }
        info.adStyle = json.optInt("adStyle");
        JSONObject photoInfoJson = json.optJSONObject("photoInfo");
        if (photoInfoJson != null) {
            info.photoInfo = new com.kwad.sdk.core.response.model.PhotoInfo();
            info.photoInfo.parseJson(photoInfoJson);
        }
        info.mVideoPlayerStatus = json.optInt("mVideoPlayerStatus");
        info.mPvReported = json.optBoolean("mPvReported");
        info.mRewardVerifyCalled = json.optBoolean("mRewardVerifyCalled");
        info.mAdWebVideoPageShowing = json.optBoolean("mAdWebVideoPageShowing");
        info.isWebViewDownload = json.optBoolean("isWebViewDownload");
        info.splashAdLoadType = json.optInt("splashAdLoadType");
    }
}
