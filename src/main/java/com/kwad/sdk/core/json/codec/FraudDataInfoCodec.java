/*
 * Converts a RewardFraudVerifyRespInfo.FraudDataInfo to and from JSON under the keys fraud and
 * code. toJson writes fraud only when true and code only when nonzero, into the passed object or a
 * new one. fromJson uses optBoolean and optInt, whose false and 0 for absent keys match the
 * omitted defaults.
 */
package com.kwad.sdk.core.json.codec;

import com.kwad.components.ad.reward.model.RewardFraudVerifyRespInfo;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class FraudDataInfoCodec implements JsonCodec {
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      RewardFraudVerifyRespInfo.FraudDataInfo info = (RewardFraudVerifyRespInfo.FraudDataInfo)model;
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Example: fraud false and code 5 give {"code":5}.
      boolean fraud = info.fraud;
      if (fraud) {
         JsonUtils2.putBoolean(result, "fraud", fraud);
      }

      int code = info.code;
      if (code != 0) {
         JsonUtils2.putInt(result, "code", code);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      RewardFraudVerifyRespInfo.FraudDataInfo info = (RewardFraudVerifyRespInfo.FraudDataInfo)model;
      if (json != null) {
         info.fraud = json.optBoolean("fraud");
         info.code = json.optInt("code");
      }

   }
}
