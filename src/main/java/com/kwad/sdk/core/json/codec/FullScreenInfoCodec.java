/*
 * Converts an AdMatrixInfo.FullScreenInfo to and from JSON through its nested interactionInfo
 * object. toJson hands the nested model to JsonUtils2.putObject, into the given object or a new
 * one. fromJson builds a fresh AdInteractionInfo and lets it parse the interactionInfo sub-object
 * itself.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class FullScreenInfoCodec implements JsonCodec {
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      AdMatrixInfo.FullScreenInfo info = (AdMatrixInfo.FullScreenInfo)model;
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      JsonUtils2.putObject(result, "interactionInfo", info.interactionInfo);
      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      AdMatrixInfo.FullScreenInfo info = (AdMatrixInfo.FullScreenInfo)model;
      if (json != null) {
         // A new instance is assigned whenever json is non-null, even if the key is absent; in
         // that case optJSONObject passes null to parseJson.
         info.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
         info.interactionInfo.parseJson(json.optJSONObject("interactionInfo"));
      }

   }
}
