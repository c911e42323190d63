// Stand-in for com.bytedance.sdk.openadsdk.mediation.IMediationNativeTokenInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation;

public interface IMediationNativeTokenInfo {
}
