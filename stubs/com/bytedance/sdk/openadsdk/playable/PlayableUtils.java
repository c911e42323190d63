// Stand-in for com.bytedance.sdk.openadsdk.playable.PlayableUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.playable;

public class PlayableUtils {
    public static boolean isPlayable(java.lang.Object p0) { return false; }
}
