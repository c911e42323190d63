// Stand-in for com.bytedance.sdk.openadsdk.reward.proxy.api.model.AdResult of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.reward.proxy.api.model;

public class AdResult {
}
