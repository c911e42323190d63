package com.taobao.trip.commonui.tabhost;

/**
 * The callbacks its implementers receive.
 */
public interface OnTabClickedListener {

    void onTabReClick();

    void onTabSelected();
}
