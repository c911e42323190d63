package com.taobao.trip.multimedia.widget;

import android.view.View;

/**
 * Clicks on a link of the html text view.
 */
public interface OnClickListener {
    void onClick(View v);
}
