// Stand-in for com.kwad.sdk.core.json.codec.PagingConfigCodec of the Kuaishou ad SDK (not served): reads and writes PagingConfig with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PagingConfigCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.config.PagingConfig info = (com.kwad.sdk.core.config.PagingConfig) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.pageIndex != 0) {
            JsonUtils2.putInt(json, "pageIndex", info.pageIndex);
        }
        if (info.pageSize != 0) {
            JsonUtils2.putInt(json, "pageSize", info.pageSize);
        }
        if (info.retryTimes != 0) {
            JsonUtils2.putInt(json, "retryTimes", info.retryTimes);
        }
        if (info.maxCacheBytes != 0) {
            JsonUtils2.putInt(json, "maxCacheBytes", info.maxCacheBytes);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.config.PagingConfig info = (com.kwad.sdk.core.config.PagingConfig) model;
        if (json == null) {
            return;
        }
        info.pageIndex = json.optInt("pageIndex");
        info.pageSize = json.optInt("pageSize");
        info.retryTimes = json.optInt("retryTimes");
        info.maxCacheBytes = json.optInt("maxCacheBytes");
    }
}
