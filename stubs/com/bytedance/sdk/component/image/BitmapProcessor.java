// Stand-in for com.bytedance.sdk.component.image.BitmapProcessor of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

public class BitmapProcessor {
    public android.graphics.Bitmap process(android.graphics.Bitmap p0) { return null; }
}
