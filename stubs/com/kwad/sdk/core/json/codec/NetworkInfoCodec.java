// Stand-in for com.kwad.sdk.core.json.codec.NetworkInfoCodec of the Kuaishou ad SDK (not served): reads and writes NetworkInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetworkInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.network.NetworkInfo info = (com.kwad.sdk.core.network.NetworkInfo) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.network.NetworkInfo info = (com.kwad.sdk.core.network.NetworkInfo) model;
        if (json == null) {
            return;
        }

    }
}
