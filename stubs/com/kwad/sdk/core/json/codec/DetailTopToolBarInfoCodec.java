// Stand-in for com.kwad.sdk.core.json.codec.DetailTopToolBarInfoCodec of the Kuaishou ad SDK (not served): reads and writes DetailTopToolBarInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DetailTopToolBarInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo info = (com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.callButtonShowTime != 0) {
            JsonUtils2.putLong(json, "callButtonShowTime", info.callButtonShowTime);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo info = (com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) model;
        if (json == null) {
            return;
        }
        info.callButtonShowTime = json.optLong("callButtonShowTime");
    }
}
