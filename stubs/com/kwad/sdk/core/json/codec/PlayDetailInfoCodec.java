// Stand-in for com.kwad.sdk.core.json.codec.PlayDetailInfoCodec of the Kuaishou ad SDK (not served): reads and writes PlayDetailInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlayDetailInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo info = (com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putObject(json, "detailTopToolBarInfo", info.detailTopToolBarInfo);
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo info = (com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo) model;
        if (json == null) {
            return;
        }
        JSONObject detailTopToolBarInfoJson = json.optJSONObject("detailTopToolBarInfo");
        if (detailTopToolBarInfoJson != null) {
            info.detailTopToolBarInfo = new com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo();
            info.detailTopToolBarInfo.parseJson(detailTopToolBarInfoJson);
        }
    }
}
