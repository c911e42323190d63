/*
 * Converts a LoadTypeInfo to and from JSON under the single key loadType. toJson writes the value
 * only when nonzero, into the given object or a new one. fromJson reads it with optInt, so an
 * absent key yields 0, the same value that was left out.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.components.core.webview.jshandler.LoadTypeHandler.LoadTypeInfo;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class LoadTypeCodec implements JsonCodec {
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      LoadTypeInfo info = (LoadTypeInfo)model;
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      int loadType = info.loadType;
      if (loadType != 0) {
         JsonUtils2.putInt(result, "loadType", loadType);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      LoadTypeInfo info = (LoadTypeInfo)model;
      if (json != null) {
         info.loadType = json.optInt("loadType");
      }

   }
}
