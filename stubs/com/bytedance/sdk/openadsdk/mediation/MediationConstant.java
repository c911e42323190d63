// Stand-in for com.bytedance.sdk.openadsdk.mediation.MediationConstant of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation;

public class MediationConstant {
    public static class AdIsReadyStatus {
        public static com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus ADN_NO_READY_API;
        public static int AD_IS_EXPIRED;
        public static com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus AD_IS_NOT_READY;
        public static com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus AD_IS_READY;
    }
}
