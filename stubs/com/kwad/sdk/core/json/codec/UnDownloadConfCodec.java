// Stand-in for com.kwad.sdk.core.json.codec.UnDownloadConfCodec of the Kuaishou ad SDK (not served): reads and writes UnDownloadConf with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnDownloadConfCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.UnDownloadConf info = (com.kwad.sdk.core.response.model.AdInfo.UnDownloadConf) model;
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putObject(json, "unDownloadRegionConf", info.unDownloadRegionConf);
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.UnDownloadConf info = (com.kwad.sdk.core.response.model.AdInfo.UnDownloadConf) model;
        if (json == null) {
            return;
        }
        JSONObject unDownloadRegionConfJson = json.optJSONObject("unDownloadRegionConf");
        if (unDownloadRegionConfJson != null) {
            info.unDownloadRegionConf = new com.kwad.sdk.core.response.model.AdInfo.UnDownloadRegionConf();
            info.unDownloadRegionConf.parseJson(unDownloadRegionConfJson);
        }
    }
}
