// Stand-in for com.kwad.sdk.core.response.base.BaseJsonModel of the Kuaishou ad SDK (not served): a model (de)serialized by the codec HolderRegistry keeps for its class.
package com.kwad.sdk.core.response.base;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.codec.HolderRegistry;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Without a codec registered for the runtime class, parseJson only calls afterParseJson, and
 * toJson gives an empty object unless afterToJson fills it.
 */
public class BaseJsonModel implements JsonModel, Serializable {
    private JsonCodec codec() {
        return HolderRegistry.holders != null ? HolderRegistry.holders.get(getClass()) : null;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        JsonCodec codec = codec();
        if (codec != null) {
            codec.fromJson(this, json);
        }
        afterParseJson(json);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonCodec codec = codec();
        if (codec != null) {
            codec.toJson(this, json);
        }
        afterToJson(json);
        return json;
    }

    public void afterParseJson(JSONObject json) {
    }

    public void afterToJson(JSONObject json) {
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
