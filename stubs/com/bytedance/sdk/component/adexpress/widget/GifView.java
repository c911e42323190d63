// Stand-in for com.bytedance.sdk.component.adexpress.widget.GifView of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.adexpress.widget;

/** An image view for GIF data; this stand-in shows the first frame. */
public class GifView extends android.widget.ImageView {
    public GifView(android.content.Context context) { super(context); }
    public GifView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public GifView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void loadGif(byte[] data, boolean loop) {
        if (data == null) {
            return;
        }
        final android.graphics.Bitmap frame = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
        if (frame != null) {
            post(() -> setImageBitmap(frame));
        }
    }
}
