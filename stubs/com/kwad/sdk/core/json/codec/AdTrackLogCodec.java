// Stand-in for com.kwad.sdk.core.json.codec.AdTrackLogCodec of the Kuaishou ad SDK (not served): reads and writes AdTrackLog with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdTrackLogCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.track.AdTrackLog info = (com.kwad.sdk.core.track.AdTrackLog) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.rewardDetailStatusBarHeight != 0) {
            JsonUtils2.putInt(json, "rewardDetailStatusBarHeight", info.rewardDetailStatusBarHeight);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.track.AdTrackLog info = (com.kwad.sdk.core.track.AdTrackLog) model;
        if (json == null) {
            return;
        }
        info.rewardDetailStatusBarHeight = json.optInt("rewardDetailStatusBarHeight");
    }
}
