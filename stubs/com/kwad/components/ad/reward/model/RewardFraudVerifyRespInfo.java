// Stand-in for com.kwad.components.ad.reward.model.RewardFraudVerifyRespInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.model;

public class RewardFraudVerifyRespInfo {
    public static class FraudDataInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public boolean isFraud() { return false; }
        public int getCode() { return 0; }
        public boolean fraud;
        public int code;
    }
}
