package com.taobao.trip.multimedia.shortvideo.page.util;

import android.view.View;

/**
 * Single and double taps on a view.
 */
public interface DoubleClickListener {
    void onSingleClick(View view);

    void onDoubleClick(View view);
}
