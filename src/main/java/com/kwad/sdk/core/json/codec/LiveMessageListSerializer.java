/*
 * Converts a list of live message items to and from a JSONObject under the key adLiveMessageInfos.
 * Writing hands the whole list to JsonUtils2.putList, and reading rebuilds the list by creating
 * each item and letting its own parseJson fill it.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveMessageListSerializer implements JsonCodec {

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        WebCardRegisterLiveMessageListener.AdLiveMessageInfoList target = (WebCardRegisterLiveMessageListener.AdLiveMessageInfoList) model;
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putList(json, "adLiveMessageInfos", target.adLiveMessageInfos);
        return json;
    }

    @Override
    public final void fromJson(JsonModel model, JSONObject json) {
        WebCardRegisterLiveMessageListener.AdLiveMessageInfoList target = (WebCardRegisterLiveMessageListener.AdLiveMessageInfoList) model;
        if (json == null) {
            return;
        }
        // The list is replaced before the array is checked, so a missing or non-array key leaves
        // an empty list rather than null or the old items.
        target.adLiveMessageInfos = new ArrayList<>();
        JSONArray itemsJsonArray = json.optJSONArray("adLiveMessageInfos");
        if (itemsJsonArray != null) {
            for (int i = 0; i < itemsJsonArray.length(); i++) {
                WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo itemResult = new WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo();
                // An item is added for every index, even where optJSONObject returns null for a
                // non-object entry, so the list length equals the array length.
                itemResult.parseJson(itemsJsonArray.optJSONObject(i));
                target.adLiveMessageInfos.add(itemResult);
            }
        }
    }
}
