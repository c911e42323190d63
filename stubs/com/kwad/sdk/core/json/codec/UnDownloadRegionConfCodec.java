// Stand-in for com.kwad.sdk.core.json.codec.UnDownloadRegionConfCodec of the Kuaishou ad SDK (not served): reads and writes UnDownloadRegionConf with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnDownloadRegionConfCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.UnDownloadRegionConf info = (com.kwad.sdk.core.response.model.AdInfo.UnDownloadRegionConf) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.actionBarType != 0) {
            JsonUtils2.putInt(json, "actionBarType", info.actionBarType);
        }
        if (info.materialJumpType != 0) {
            JsonUtils2.putInt(json, "materialJumpType", info.materialJumpType);
        }
        if (info.describeBarType != 0) {
            JsonUtils2.putInt(json, "describeBarType", info.describeBarType);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.UnDownloadRegionConf info = (com.kwad.sdk.core.response.model.AdInfo.UnDownloadRegionConf) model;
        if (json == null) {
            return;
        }
        info.actionBarType = json.optInt("actionBarType");
        info.materialJumpType = json.optInt("materialJumpType");
        info.describeBarType = json.optInt("describeBarType");
    }
}
