/*
 * Converts a KeyValueInfo to and from JSON under the keys key and value. toJson skips a null or
 * empty key and a zero value, writing into the given object or a new one. fromJson restores them
 * with optString and optInt, so skipped fields read back as an empty string and 0.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.kv.data.model.KeyValueInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class KeyValueCodec implements JsonCodec {
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      KeyValueInfo info = (KeyValueInfo)model;
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      String key = info.key;
      if (key != null && !key.equals("")) {
         JsonUtils2.putString(result, "key", info.key);
      }

      int value = info.value;
      if (value != 0) {
         JsonUtils2.putInt(result, "value", value);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      KeyValueInfo info = (KeyValueInfo)model;
      if (json != null) {
         info.key = json.optString("key");
         // A JSON null arrives from optString as the text "null" and is stored as empty instead.
         if (JSONObject.NULL.toString().equals(info.key)) {
            info.key = "";
         }

         info.value = json.optInt("value");
      }

   }
}
