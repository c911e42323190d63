/*
 * Converts a CreativeIdInfo to and from JSON under the single key creativeId. Unlike the
 * zero-skipping codecs beside it, toJson writes the id on every call, into the given object or a
 * new one when it is null.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.components.core.webview.jshandler.CreativeIdHandler.CreativeIdInfo;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import app.util.JsonLongParser;

public final class CreativeIdCodec implements JsonCodec {
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      CreativeIdInfo info = (CreativeIdInfo)model;
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      JsonUtils2.putLong(result, "creativeId", info.creativeId);
      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      CreativeIdInfo info = (CreativeIdInfo)model;
      if (json != null) {
         // Reading goes through JsonLongParser with "-1" as its first argument rather than through
         // optLong.
         info.creativeId = JsonLongParser.optLongOrParse("-1", json, "creativeId");
      }

   }
}
