// Stand-in for the Phenix image loader SDK (com.taobao.phenix.bitmap): hands processors a bitmap to draw into.
package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

public class BitmapSupplier {
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
    }
}
