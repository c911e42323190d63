package com.taobao.trip.usercenter.commoninfos.passenger.view;

import android.view.View;

/**
 * Told when an input of the passenger board gains or loses focus.
 */
public interface OnInputFocusChangeListener {
    void onInputFocusChange(View v, boolean hasFocus);
}
