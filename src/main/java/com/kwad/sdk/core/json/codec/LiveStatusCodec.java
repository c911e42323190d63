/*
 * Converts a LiveStatusInfo to and from JSON under the keys showLiveStatus and showLiveStyle.
 * toJson writes each int only when nonzero, into the given object or a new one when null. fromJson
 * reads both with optInt, which returns 0 for a missing key, so omitted fields come back as 0.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatusInfo;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class LiveStatusCodec implements JsonCodec {
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      LiveStatusInfo info = (LiveStatusInfo)model;
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Each check is independent, so a status of 0 and a style of 2 produce {"showLiveStyle":2}.
      int value = info.showLiveStatus;
      if (value != 0) {
         JsonUtils2.putInt(result, "showLiveStatus", value);
      }

      value = info.showLiveStyle;
      if (value != 0) {
         JsonUtils2.putInt(result, "showLiveStyle", value);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      LiveStatusInfo info = (LiveStatusInfo)model;
      if (json != null) {
         info.showLiveStatus = json.optInt("showLiveStatus");
         info.showLiveStyle = json.optInt("showLiveStyle");
      }

   }
}
