// Stand-in for com.kwad.sdk.core.json.codec.AdRewardInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdRewardInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdRewardInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdRewardInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdRewardInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putObject(json, "callBackStrategyInfo", info.callBackStrategyInfo);
        if (info.rewardTime != 0) {
            JsonUtils2.putLong(json, "rewardTime", info.rewardTime);
        }
        if (info.skipShowTime != 0) {
            JsonUtils2.putLong(json, "skipShowTime", info.skipShowTime);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdRewardInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdRewardInfo) model;
        if (json == null) {
            return;
        }
        JSONObject callBackStrategyInfoJson = json.optJSONObject("callBackStrategyInfo");
        if (callBackStrategyInfoJson != null) {
            info.callBackStrategyInfo = new com.kwad.sdk.core.response.model.AdInfo.CallBackStrategyInfo();
            info.callBackStrategyInfo.parseJson(callBackStrategyInfoJson);
        }
        info.rewardTime = json.optLong("rewardTime");
        info.skipShowTime = json.optLong("skipShowTime");
    }
}
