// Stand-in for com.bytedance.sdk.openadsdk.core.controller.VideoControllerHolder of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.controller;

public class VideoControllerHolder {
    public <R> R setInteractionEmitter(com.bytedance.sdk.openadsdk.bridge.interaction.emitter.InteractionEmitter p0) { return null; }
    public com.bytedance.sdk.openadsdk.core.AdClickHandler getClickHandler() { return null; }
}
