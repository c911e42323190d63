// Stand-in for com.kwad.sdk.core.json.codec.CutRuleInfoCodec of the Kuaishou ad SDK (not served): reads and writes CutRuleInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CutRuleInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.CutRuleInfo info = (com.kwad.sdk.core.response.model.AdInfo.CutRuleInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.picHeight != 0) {
            JsonUtils2.putInt(json, "picHeight", info.picHeight);
        }
        if (info.viewTopMargin != 0) {
            JsonUtils2.putDouble(json, "viewTopMargin", info.viewTopMargin);
        }
        if (info.safeAreaHeight != 0) {
            JsonUtils2.putInt(json, "safeAreaHeight", info.safeAreaHeight);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo.CutRuleInfo info = (com.kwad.sdk.core.response.model.AdInfo.CutRuleInfo) model;
        if (json == null) {
            return;
        }
        info.picHeight = json.optInt("picHeight");
        info.viewTopMargin = json.optDouble("viewTopMargin");
        info.safeAreaHeight = json.optInt("safeAreaHeight");
    }
}
