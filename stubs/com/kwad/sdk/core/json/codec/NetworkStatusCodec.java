// Stand-in for com.kwad.sdk.core.json.codec.NetworkStatusCodec of the Kuaishou ad SDK (not served): reads and writes NetworkStatus with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetworkStatusCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.network.NetworkStatus info = (com.kwad.sdk.core.network.NetworkStatus) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.network.NetworkStatus info = (com.kwad.sdk.core.network.NetworkStatus) model;
        if (json == null) {
            return;
        }

    }
}
