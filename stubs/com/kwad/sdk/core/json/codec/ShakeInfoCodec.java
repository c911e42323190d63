// Stand-in for com.kwad.sdk.core.json.codec.ShakeInfoCodec of the Kuaishou ad SDK (not served): reads and writes ShakeInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes "subtitle" only when it is non-empty; reading turns a missing key or the text "null" into
 * an empty subtitle.
 */
public final class ShakeInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.ShakeInfo info = (com.kwad.sdk.core.response.model.AdMatrixInfo.ShakeInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.subtitle != null && !info.subtitle.equals("")) {
            JsonUtils2.putString(json, "subtitle", info.subtitle);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdMatrixInfo.ShakeInfo info = (com.kwad.sdk.core.response.model.AdMatrixInfo.ShakeInfo) model;
        if (json == null) {
            return;
        }
        info.subtitle = json.optString("subtitle");
        if (JSONObject.NULL.toString().equals(info.subtitle)) {
            info.subtitle = "";
        }
    }
}
