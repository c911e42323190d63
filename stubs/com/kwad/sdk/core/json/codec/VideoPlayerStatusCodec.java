// Stand-in for com.kwad.sdk.core.json.codec.VideoPlayerStatusCodec of the Kuaishou ad SDK (not served): reads and writes VideoPlayerStatus with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoPlayerStatusCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.VideoPlayerStatus info = (com.kwad.sdk.core.response.model.VideoPlayerStatus) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.VideoPlayerStatus info = (com.kwad.sdk.core.response.model.VideoPlayerStatus) model;
        if (json == null) {
            return;
        }

    }
}
