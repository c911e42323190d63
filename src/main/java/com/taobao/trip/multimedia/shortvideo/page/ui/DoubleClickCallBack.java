package com.taobao.trip.multimedia.shortvideo.page.ui;

import android.view.View;

/**
 * Told of single and double taps on a short video.
 */
public interface DoubleClickCallBack {
    void onSingleClick(View view);

    void onDoubleClick(View view);
}
