package com.taobao.trip.multimedia.pano.image.common;

import android.graphics.Bitmap;

/**
 * Result of loading a panorama bitmap.
 */
public interface IBitmapLoadListener {
    void onBitmapLoaded(Bitmap bmp);

    void onBitmapFailed();
}
