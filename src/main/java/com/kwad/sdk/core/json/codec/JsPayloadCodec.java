/*
 * Converts a JsPayloadInfo to and from JSON under the single key data. toJson writes the string
 * only when it is non-null and non-empty, into the given object or a new one. fromJson reads it
 * with optString, which gives an empty string for a missing key.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.components.core.webview.jshandler.JsPayloadHandler.JsPayloadInfo;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class JsPayloadCodec implements JsonCodec {
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      JsPayloadInfo info = (JsPayloadInfo)model;
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      String data = info.data;
      if (data != null && !data.equals("")) {
         JsonUtils2.putString(result, "data", info.data);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      JsPayloadInfo info = (JsPayloadInfo)model;
      if (json != null) {
         info.data = json.optString("data");
         // A JSON null reaches this point as the text "null" from optString and is stored as an
         // empty string.
         if (JSONObject.NULL.toString().equals(info.data)) {
            info.data = "";
         }
      }

   }
}
