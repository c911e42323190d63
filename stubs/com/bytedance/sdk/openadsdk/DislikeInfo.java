// Stand-in for com.bytedance.sdk.openadsdk.DislikeInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public interface DislikeInfo {
    default java.util.List<com.bytedance.sdk.openadsdk.FilterWord> getFilterWords() { return null; }
}
