// Stand-in for com.kwad.components.ad.reward.bridge.FraudVerifyHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.bridge;

public class FraudVerifyHandler {
    public static class FraudVerifyParams extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
