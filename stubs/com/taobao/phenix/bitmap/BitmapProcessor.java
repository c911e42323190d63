// Stand-in for the Phenix image loader SDK (com.taobao.phenix.bitmap): a step applied to a decoded bitmap.
package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    /** @return the processed bitmap, or the given one when nothing changes */
    Bitmap process(String url, BitmapSupplier supplier, Bitmap bitmap);
}
