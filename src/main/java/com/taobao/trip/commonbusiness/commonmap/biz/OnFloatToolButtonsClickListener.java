/*
 * Receives the map's floating tool-button taps: search around, locate, close, search, play a
 * journey card and two highlight actions.
 */
package com.taobao.trip.commonbusiness.commonmap.biz;

/**
 * The callbacks its implementers receive.
 */
public interface OnFloatToolButtonsClickListener {

    void onSearchAroundBtnClick();

    void onLocateBtnClick();

    void onCloseMapBtnClick();

    boolean onSearchClick();

    void onPlayBtnClick(String journeyCardId);

    void onLocation2HighLight();

    void onNav2HighLightLocation();
}
