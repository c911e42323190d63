/*
 * Converts one live message item, a user name and its content, to and from a JSONObject. Null or
 * empty strings are left out on write. On read, a missing key and a JSON null both become an empty
 * string, so a write-then-read round trip keeps the fields stable.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class LiveMessageItemSerializer implements JsonCodec {

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo target = (WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo) model;
        // A null json gets a new object; a passed-in one is filled in place and returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (target.userName != null && !target.userName.equals("")) {
            JsonUtils2.putString(json, "userName", target.userName);
        }
        if (target.content != null && !target.content.equals("")) {
            JsonUtils2.putString(json, "content", target.content);
        }
        return json;
    }

    @Override
    public final void fromJson(JsonModel model, JSONObject json) {
        WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo target = (WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo) model;
        if (json == null) {
            return;
        }
        target.userName = json.optString("userName");
        // optString turns a JSON null into the text "null"; mapping it to "" matches what toJson
        // treats as absent.
        if (JSONObject.NULL.toString().equals(target.userName)) {
            target.userName = "";
        }

        target.content = json.optString("content");
        if (JSONObject.NULL.toString().equals(target.content)) {
            target.content = "";
        }
    }
}
