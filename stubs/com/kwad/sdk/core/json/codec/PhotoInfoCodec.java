// Stand-in for com.kwad.sdk.core.json.codec.PhotoInfoCodec of the Kuaishou ad SDK (not served): reads and writes PhotoInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PhotoInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.PhotoInfo info = (com.kwad.sdk.core.response.model.PhotoInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putObject(json, "videoInfo", info.videoInfo);
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.PhotoInfo info = (com.kwad.sdk.core.response.model.PhotoInfo) model;
        if (json == null) {
            return;
        }
        JSONObject videoInfoJson = json.optJSONObject("videoInfo");
        if (videoInfoJson != null) {
            info.videoInfo = new com.kwad.sdk.core.response.model.PhotoInfo.VideoInfo();
            info.videoInfo.parseJson(videoInfoJson);
        }
    }
}
