/*
 * Converts an ActivityInfo model to and from JSON under the keys actTypeId and sceneTypeId. toJson
 * fills the caller's object, or a new one when given null, and writes only nonzero ids. fromJson
 * reads both with optInt, which yields 0 for a missing key, so omitted zeros read back unchanged.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class ActivityInfoCodec implements JsonCodec {
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      ActivityInfo info = (ActivityInfo)model;
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Example: actTypeId 3 and sceneTypeId 0 produce {"actTypeId":3}.
      int value = info.actTypeId;
      if (value != 0) {
         JsonUtils2.putInt(result, "actTypeId", value);
      }

      value = info.sceneTypeId;
      if (value != 0) {
         JsonUtils2.putInt(result, "sceneTypeId", value);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      ActivityInfo info = (ActivityInfo)model;
      if (json != null) {
         info.actTypeId = json.optInt("actTypeId");
         info.sceneTypeId = json.optInt("sceneTypeId");
      }

   }
}
