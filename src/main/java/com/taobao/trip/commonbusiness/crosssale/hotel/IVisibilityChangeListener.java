package com.taobao.trip.commonbusiness.crosssale.hotel;

import android.view.View;

/**
 * Told when the mini search card shows or hides.
 */
public interface IVisibilityChangeListener {

    void onVisibilityChanged(View view, boolean visible);
}
