// Stand-in for com.kwad.sdk.core.json.codec.BaseMatrixTemplateCodec of the Kuaishou ad SDK (not served): reads and writes BaseMatrixTemplate with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BaseMatrixTemplateCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.BaseMatrixTemplate info = (com.kwad.sdk.core.response.model.AdMatrixInfo.BaseMatrixTemplate) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.renderType != 0) {
            JsonUtils2.putInt(json, "renderType", info.renderType);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.BaseMatrixTemplate info = (com.kwad.sdk.core.response.model.AdMatrixInfo.BaseMatrixTemplate) model;
        if (json == null) {
            return;
        }
        info.renderType = json.optInt("renderType");
    }
}
