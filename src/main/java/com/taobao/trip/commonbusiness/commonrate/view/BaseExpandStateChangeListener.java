package com.taobao.trip.commonbusiness.commonrate.view;

import android.view.View;

/**
 * The callbacks its implementers receive.
 */
public interface BaseExpandStateChangeListener {

    void onExpandStateChanged(boolean isExpand);

    void onContentClick(View v);
}
