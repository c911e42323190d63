// Stand-in for com.bytedance.sdk.openadsdk.res.layout.LazeViewCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.res.layout;

public interface LazeViewCallback {
}
