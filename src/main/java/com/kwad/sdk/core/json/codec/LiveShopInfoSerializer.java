/*
 * Converts a live shop item with status, title, url and price to and from a JSONObject. Writing
 * skips a status of 0 and any null or empty string. Reading takes all four keys, and missing ones
 * give 0 or "", so skipped values read back unchanged.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveShopListener;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class LiveShopInfoSerializer implements JsonCodec {

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        WebCardRegisterLiveShopListener.AdLiveItemShopInfo target = (WebCardRegisterLiveShopListener.AdLiveItemShopInfo) model;
        // A null json gets a new object; otherwise keys go into the caller's object, which is
        // returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (target.status != 0) {
            JsonUtils2.putInt(json, "status", target.status);
        }
        if (target.title != null && !target.title.equals("")) {
            JsonUtils2.putString(json, "title", target.title);
        }
        if (target.url != null && !target.url.equals("")) {
            JsonUtils2.putString(json, "url", target.url);
        }
        if (target.price != null && !target.price.equals("")) {
            JsonUtils2.putString(json, "price", target.price);
        }
        return json;
    }

    @Override
    public final void fromJson(JsonModel model, JSONObject json) {
        WebCardRegisterLiveShopListener.AdLiveItemShopInfo target = (WebCardRegisterLiveShopListener.AdLiveItemShopInfo) model;
        if (json == null) {
            return;
        }
        target.status = json.optInt("status");

        target.title = json.optString("title");
        // A JSON null comes back from optString as "null"; replacing it with "" here, and likewise
        // for url and price, keeps it out of the next toJson.
        if (JSONObject.NULL.toString().equals(target.title)) {
            target.title = "";
        }

        target.url = json.optString("url");
        if (JSONObject.NULL.toString().equals(target.url)) {
            target.url = "";
        }

        target.price = json.optString("price");
        if (JSONObject.NULL.toString().equals(target.price)) {
            target.price = "";
        }
    }
}
