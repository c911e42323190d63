// Stand-in for com.kwad.sdk.core.json.codec.JumpDirectRecordCodec of the Kuaishou ad SDK (not served): reads and writes JumpDirectRecord with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JumpDirectRecordCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.components.ad.reward.jump.JumpDirectRecord info = (com.kwad.components.ad.reward.jump.JumpDirectRecord) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.timestamp != 0) {
            JsonUtils2.putLong(json, "timestamp", info.timestamp);
        }
        if (info.count != 0) {
            JsonUtils2.putInt(json, "count", info.count);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.components.ad.reward.jump.JumpDirectRecord info = (com.kwad.components.ad.reward.jump.JumpDirectRecord) model;
        if (json == null) {
            return;
        }
        info.timestamp = json.optLong("timestamp");
        info.count = json.optInt("count");
    }
}
