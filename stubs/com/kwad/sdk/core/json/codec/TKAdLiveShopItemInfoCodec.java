// Stand-in for com.kwad.sdk.core.json.codec.TKAdLiveShopItemInfoCodec of the Kuaishou ad SDK (not served): reads and writes TKAdLiveShopItemInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TKAdLiveShopItemInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo info = (com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.itemId != null && !info.itemId.equals("")) {
            JsonUtils2.putString(json, "itemId", info.itemId);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo info = (com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo) model;
        if (json == null) {
            return;
        }
        info.itemId = json.optString("itemId");
        if (JSONObject.NULL.toString().equals(info.itemId)) {
            info.itemId = "";
        }
    }
}
