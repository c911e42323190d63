// Stand-in for com.bytedance.sdk.openadsdk.interaction.bridge.client.callback.PlayCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.interaction.bridge.client.callback;

public interface PlayCallback extends com.bytedance.sdk.openadsdk.media.player.bridge.callback.PlayCallback {
}
