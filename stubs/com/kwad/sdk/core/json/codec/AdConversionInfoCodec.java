// Stand-in for com.kwad.sdk.core.json.codec.AdConversionInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdConversionInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdConversionInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdConversionInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdConversionInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.webUriSourceType != 0) {
            JsonUtils2.putInt(json, "webUriSourceType", info.webUriSourceType);
        }
        JsonUtils2.putObject(json, "smallAppJumpInfo", info.smallAppJumpInfo);
        if (info.interceptH5JumpAppMkt) {
            JsonUtils2.putBoolean(json, "interceptH5JumpAppMkt", true);
        }
        if (info.interceptH5JumpTimeOut != 0) {
            JsonUtils2.putLong(json, "interceptH5JumpTimeOut", info.interceptH5JumpTimeOut);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.AdConversionInfo info = (com.kwad.sdk.core.response.model.AdInfo.AdConversionInfo) model;
        if (json == null) {
            return;
        }
        info.webUriSourceType = json.optInt("webUriSourceType");
        JSONObject smallAppJumpInfoJson = json.optJSONObject("smallAppJumpInfo");
        if (smallAppJumpInfoJson != null) {
            info.smallAppJumpInfo = new com.kwad.sdk.core.response.model.AdInfo.SmallAppJumpInfo();
            info.smallAppJumpInfo.parseJson(smallAppJumpInfoJson);
        }
        info.interceptH5JumpAppMkt = json.optBoolean("interceptH5JumpAppMkt");
        info.interceptH5JumpTimeOut = json.optLong("interceptH5JumpTimeOut");
    }
}
