package com.taobao.trip.destination.poi.interfaces;

import android.view.View;

/**
 * Told when the POI banner is clicked.
 */
public interface OnClickBannerListener {
    void onClickBanner(View v);
}
