/*
 * Converts the live type info's single actionbarCardType value to and from a JSONObject, writing
 * it only when it is not 0.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class LiveTypeInfoSerializer implements JsonCodec {

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        AdInfo.AdLiveTypeInfo target = (AdInfo.AdLiveTypeInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (target.actionbarCardType != 0) {
            JsonUtils2.putInt(json, "actionbarCardType", target.actionbarCardType);
        }
        return json;
    }

    @Override
    public final void fromJson(JsonModel model, JSONObject json) {
        AdInfo.AdLiveTypeInfo target = (AdInfo.AdLiveTypeInfo) model;
        if (json == null) {
            return;
        }
        // A missing key reads as 0 through optInt, the same value toJson omits, so a round trip
        // keeps it unchanged.
        target.actionbarCardType = json.optInt("actionbarCardType");
    }
}
