// Stand-in for com.bytedance.sdk.openadsdk.bridge.ad.vo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.bridge.ad;

public class vo {
}
