// Stand-in for the 3D-view player SDK (com.taobao.android.diva.player.gl): the player's GL image surface, here a plain image view that shows the target bitmap.
package com.taobao.android.diva.player.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GLImageView extends ImageView {

    public GLImageView(Context p0) {
        super(p0);
    }
    public GLImageView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }
    public GLImageView(Context p0, AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }

    /** The colour behind the image: red, green, blue and alpha, each 0 to 255. */
    public void setClearColor(float[] rgba) {
        setBackgroundColor(Color.argb((int) rgba[3], (int) rgba[0], (int) rgba[1], (int) rgba[2]));
    }
    public void setTargetImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
    public void requestRender() {
        invalidate();
    }
}
