// Stand-in for com.kwad.sdk.core.json.codec.DownloadSafeInfoCodec of the Kuaishou ad SDK (not served): reads and writes DownloadSafeInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DownloadSafeInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.DownloadSafeInfo info = (com.kwad.sdk.core.response.model.AdInfo.DownloadSafeInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.webPageTipbarSwitch) {
            JsonUtils2.putBoolean(json, "webPageTipbarSwitch", true);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.DownloadSafeInfo info = (com.kwad.sdk.core.response.model.AdInfo.DownloadSafeInfo) model;
        if (json == null) {
            return;
        }
        info.webPageTipbarSwitch = json.optBoolean("webPageTipbarSwitch");
    }
}
