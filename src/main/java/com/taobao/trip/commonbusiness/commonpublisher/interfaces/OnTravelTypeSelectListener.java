package com.taobao.trip.commonbusiness.commonpublisher.interfaces;

import android.widget.TextView;

/**
 * The callbacks its implementers receive.
 */
public interface OnTravelTypeSelectListener {

    void onTravelTypeSelect(TextView tvType, int pos);
}
