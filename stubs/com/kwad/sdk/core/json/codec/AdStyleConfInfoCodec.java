// Stand-in for com.kwad.sdk.core.json.codec.AdStyleConfInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdStyleConfInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdStyleConfInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdStyleConfInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdStyleConfInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.fullScreenSkipShowTime != 0) {
            JsonUtils2.putLong(json, "fullScreenSkipShowTime", info.fullScreenSkipShowTime);
        }
        if (info.adPushSwitch) {
            JsonUtils2.putBoolean(json, "adPushSwitch", true);
        }
        if (info.adPushIntervalTime != 0) {
            JsonUtils2.putLong(json, "adPushIntervalTime", info.adPushIntervalTime);
        }
        JsonUtils2.putObject(json, "adShowVideoH5Info", info.adShowVideoH5Info);
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdStyleConfInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdStyleConfInfo) model;
        if (json == null) {
            return;
        }
        info.fullScreenSkipShowTime = json.optLong("fullScreenSkipShowTime");
        info.adPushSwitch = json.optBoolean("adPushSwitch");
        info.adPushIntervalTime = json.optLong("adPushIntervalTime");
        JSONObject adShowVideoH5InfoJson = json.optJSONObject("adShowVideoH5Info");
        if (adShowVideoH5InfoJson != null) {
            info.adShowVideoH5Info = new com.kwad.sdk.core.response.model.AdInfo.AdShowVideoH5Info();
            info.adShowVideoH5Info.parseJson(adShowVideoH5InfoJson);
        }
    }
}
