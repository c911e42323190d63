// Stand-in for com.kwad.sdk.core.json.codec.SmallAppJumpInfoCodec of the Kuaishou ad SDK (not served): reads and writes SmallAppJumpInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SmallAppJumpInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.SmallAppJumpInfo info = (com.kwad.sdk.core.response.model.AdInfo.SmallAppJumpInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.smallAppJumpUrl != null && !info.smallAppJumpUrl.equals("")) {
            JsonUtils2.putString(json, "smallAppJumpUrl", info.smallAppJumpUrl);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.SmallAppJumpInfo info = (com.kwad.sdk.core.response.model.AdInfo.SmallAppJumpInfo) model;
        if (json == null) {
            return;
        }
        info.smallAppJumpUrl = json.optString("smallAppJumpUrl");
        if (JSONObject.NULL.toString().equals(info.smallAppJumpUrl)) {
            info.smallAppJumpUrl = "";
        }
    }
}
