package com.taobao.trip.commonbusiness.commonrate.interfaces;

import android.os.Message;

import com.taobao.trip.commonbusiness.commonrate.widget.BaseRateWidget;

/**
 * Receives what a row of the rate list sends up to its list, e.g. the tag that was tapped.
 */
public interface OnCellMessageCallback {

    void onHandleCellMessage(BaseRateWidget widget, Message message);
}
