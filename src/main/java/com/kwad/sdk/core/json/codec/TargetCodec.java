/*
 * Converts a PlayableHandler.TargetInfo to and from JSON under the single key target. toJson
 * writes the string only when it is non-null and non-empty, into the given object or a new one.
 * fromJson reads it with optString, which yields an empty string when the key is absent.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.components.core.webview.jshandler.PlayableHandler.TargetInfo;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class TargetCodec implements JsonCodec {
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      TargetInfo info = (TargetInfo)model;
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      String target = info.target;
      if (target != null && !target.equals("")) {
         JsonUtils2.putString(result, "target", info.target);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      TargetInfo info = (TargetInfo)model;
      if (json != null) {
         info.target = json.optString("target");
         // A JSON null comes back from optString as the text "null" and is stored as an empty
         // string.
         if (JSONObject.NULL.toString().equals(info.target)) {
            info.target = "";
         }
      }

   }
}
