/*
 * Converts a PlayableInfo to and from JSON under the keys playableSrc, isMiddleEnd, adType and
 * showTime. toJson fills the given object, or a new one when null, writing each int only when
 * nonzero and showTime only when non-null and non-empty. fromJson reads the ints with optInt and
 * the string with optString, so omitted fields come back as 0 or an empty string.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.components.core.webview.jshandler.PlayableHandler.PlayableInfo;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class PlayableInfoCodec implements JsonCodec {
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      PlayableInfo info = (PlayableInfo)model;
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Example: playableSrc 2, isMiddleEnd 0, adType 0 and an empty showTime give
      // {"playableSrc":2}.
      int value = info.playableSrc;
      if (value != 0) {
         JsonUtils2.putInt(result, "playableSrc", value);
      }

      value = info.isMiddleEnd;
      if (value != 0) {
         JsonUtils2.putInt(result, "isMiddleEnd", value);
      }

      value = info.adType;
      if (value != 0) {
         JsonUtils2.putInt(result, "adType", value);
      }

      String showTime = info.showTime;
      if (showTime != null && !showTime.equals("")) {
         JsonUtils2.putString(result, "showTime", info.showTime);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      PlayableInfo info = (PlayableInfo)model;
      if (json != null) {
         info.playableSrc = json.optInt("playableSrc");
         info.isMiddleEnd = json.optInt("isMiddleEnd");
         info.adType = json.optInt("adType");
         info.showTime = json.optString("showTime");
         // Maps the text optString produces for a JSON null back to an empty string.
         if (JSONObject.NULL.toString().equals(info.showTime)) {
            info.showTime = "";
         }
      }

   }
}
