// Stand-in for com.kwad.sdk.core.json.codec.AdProductInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdProductInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdProductInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdProductInfo info = (com.kwad.sdk.core.response.model.AdProductInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.icon != null && !info.icon.equals("")) {
            JsonUtils2.putString(json, "icon", info.icon);
        }
        if (info.name != null && !info.name.equals("")) {
            JsonUtils2.putString(json, "name", info.name);
        }
        if (info.originPrice != null && !info.originPrice.equals("")) {
            JsonUtils2.putString(json, "originPrice", info.originPrice);
        }
        if (info.price != null && !info.price.equals("")) {
            JsonUtils2.putString(json, "price", info.price);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdProductInfo info = (com.kwad.sdk.core.response.model.AdProductInfo) model;
        if (json == null) {
            return;
        }
        info.icon = json.optString("icon");
        if (JSONObject.NULL.toString().equals(info.icon)) {
            info.icon = "";
        }
        info.name = json.optString("name");
        if (JSONObject.NULL.toString().equals(info.name)) {
            info.name = "";
        }
        info.originPrice = json.optString("originPrice");
        if (JSONObject.NULL.toString().equals(info.originPrice)) {
            info.originPrice = "";
        }
        info.price = json.optString("price");
        if (JSONObject.NULL.toString().equals(info.price)) {
            info.price = "";
        }
    }
}
