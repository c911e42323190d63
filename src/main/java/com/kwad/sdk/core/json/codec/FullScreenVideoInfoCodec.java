/*
 * Converts an AdInfo.FullScreenVideoInfo to and from JSON under the single key
 * fullScreenEndCardSwitch. toJson writes the flag only when it is true, into the given object or a
 * new one when null. fromJson reads it with optBoolean, so a missing key becomes false, the same
 * value that was left out.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class FullScreenVideoInfoCodec implements JsonCodec {
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      AdInfo.FullScreenVideoInfo info = (AdInfo.FullScreenVideoInfo)model;
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      boolean fullScreenEndCardSwitch = info.fullScreenEndCardSwitch;
      if (fullScreenEndCardSwitch) {
         JsonUtils2.putBoolean(result, "fullScreenEndCardSwitch", fullScreenEndCardSwitch);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      AdInfo.FullScreenVideoInfo info = (AdInfo.FullScreenVideoInfo)model;
      if (json != null) {
         info.fullScreenEndCardSwitch = json.optBoolean("fullScreenEndCardSwitch");
      }

   }
}
