package com.taobao.trip.common.app.floating;

import android.app.Activity;

/**
 * The callbacks its implementers receive.
 */
public interface FloatingLayerDisplay {

    void display(Activity activity, String spmCnt);

    void remove(Activity activity, String spmCnt);
}
