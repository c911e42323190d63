// Stand-in for com.bytedance.adsdk.apng.drawable.AnimatedPngDrawable of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.adsdk.apng.drawable;

public class AnimatedPngDrawable {
    public static com.bytedance.adsdk.apng.drawable.AnimatedPngDrawable fromBuffer(java.nio.ByteBuffer p0) { return new com.bytedance.adsdk.apng.drawable.AnimatedPngDrawable(); }
}
