/*
 * Converts a TkOrderConfig to and from JSON, storing its value field under the key rewardTime.
 * toJson writes it only when nonzero, into the given object or a new one when null. fromJson reads
 * it back with optInt, which returns 0 when the key is absent.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.components.core.webview.tachikoma.model.TkOrderConfig;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class RewardTimeCodec implements JsonCodec {
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      TkOrderConfig config = (TkOrderConfig)model;
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      int rewardTime = config.value;
      if (rewardTime != 0) {
         JsonUtils2.putInt(result, "rewardTime", rewardTime);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      TkOrderConfig config = (TkOrderConfig)model;
      if (json != null) {
         config.value = json.optInt("rewardTime");
      }

   }
}
