package com.taobao.trip.multimedia.avplayer.common;

import android.widget.ImageView;

/**
 * Loads an image url into an image view.
 */
public interface IDWImageAdapter {
    void setImage(String url, ImageView view, String extra);
}
