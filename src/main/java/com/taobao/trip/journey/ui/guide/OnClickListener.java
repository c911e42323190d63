package com.taobao.trip.journey.ui.guide;

import android.view.View;

/**
 * Clicks on the journey guide.
 */
public interface OnClickListener {
    void onClick(View v);
}
