// Stand-in for com.kwad.sdk.core.json.codec.RotateInfoCodec of the Kuaishou ad SDK (not served): reads and writes RotateInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes "title" only when it is non-empty; reading turns a missing key or the text "null" into an
 * empty title.
 */
public final class RotateInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.RotateInfo info = (com.kwad.sdk.core.response.model.AdMatrixInfo.RotateInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.title != null && !info.title.equals("")) {
            JsonUtils2.putString(json, "title", info.title);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.RotateInfo info = (com.kwad.sdk.core.response.model.AdMatrixInfo.RotateInfo) model;
        if (json == null) {
            return;
        }
        info.title = json.optString("title");
        if (JSONObject.NULL.toString().equals(info.title)) {
            info.title = "";
        }
    }
}
