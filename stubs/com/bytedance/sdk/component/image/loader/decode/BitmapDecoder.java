// Stand-in for com.bytedance.sdk.component.image.loader.decode.BitmapDecoder of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image.loader.decode;

public class BitmapDecoder {
    public BitmapDecoder(int p0, int p1, android.widget.ImageView.ScaleType p2, android.graphics.Bitmap.Config p3, int p4, int p5) { }
    public android.graphics.Bitmap decode(byte[] p0) { return null; }
}
