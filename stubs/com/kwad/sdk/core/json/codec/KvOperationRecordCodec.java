// Stand-in for com.kwad.sdk.core.json.codec.KvOperationRecordCodec of the Kuaishou ad SDK (not served): reads and writes KvOperationRecord with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KvOperationRecordCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.utils.kv.KvOperationRecord info = (com.kwad.sdk.utils.kv.KvOperationRecord) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.putCount != 0) {
            JsonUtils2.putInt(json, "putCount", info.putCount);
        }
        if (info.getFailedCount != 0) {
            JsonUtils2.putInt(json, "getFailedCount", info.getFailedCount);
        }
        if (info.getSuccessCount != 0) {
            JsonUtils2.putInt(json, "getSuccessCount", info.getSuccessCount);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.utils.kv.KvOperationRecord info = (com.kwad.sdk.utils.kv.KvOperationRecord) model;
        if (json == null) {
            return;
        }
        info.putCount = json.optInt("putCount");
        info.getFailedCount = json.optInt("getFailedCount");
        info.getSuccessCount = json.optInt("getSuccessCount");
    }
}
