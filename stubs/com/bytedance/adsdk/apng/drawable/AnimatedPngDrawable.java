// Stand-in for com.bytedance.adsdk.apng.drawable.AnimatedPngDrawable of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.adsdk.apng.drawable;

/** An animated PNG; this stand-in shows its default image (every APNG is also a plain PNG). */
public class AnimatedPngDrawable extends android.graphics.drawable.BitmapDrawable {
    private AnimatedPngDrawable(android.graphics.Bitmap bitmap) {
        super(android.content.res.Resources.getSystem(), bitmap);
    }

    public static com.bytedance.adsdk.apng.drawable.AnimatedPngDrawable fromBuffer(java.nio.ByteBuffer p0) {
        byte[] data = new byte[p0.remaining()];
        p0.duplicate().get(data);
        return new AnimatedPngDrawable(android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length));
    }
}
