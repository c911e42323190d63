// Stand-in for com.kwad.sdk.core.json.codec.AdMatrixInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdMatrixInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMatrixInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo info = (com.kwad.sdk.core.response.model.AdMatrixInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putObject(json, "adDataV2", info.adDataV2);
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo info = (com.kwad.sdk.core.response.model.AdMatrixInfo) model;
        if (json == null) {
            return;
        }
        JSONObject adDataV2Json = json.optJSONObject("adDataV2");
        if (adDataV2Json != null) {
            info.adDataV2 = new com.kwad.sdk.core.response.model.AdMatrixInfo.AdDataV2();
            info.adDataV2.parseJson(adDataV2Json);
        }
    }
}
