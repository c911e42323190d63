// Stand-in for com.bytedance.sdk.openadsdk.core.live.jump.state.LiveJumpState of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.live.jump.state;

public class LiveJumpState {
    public static boolean isJumping;
    public static boolean isOpened;
}
