package com.taobao.trip.commonbusiness.fliggycontainer;

/**
 * A tab page of the home container, told when its tab is selected, left or tapped again.
 */
public interface OnTabChangeListener {

    void onTabSelected();

    void onTabUnselected();

    void onTabReselected();
}
