package com.taobao.trip.crossbusiness.buslist.ui;

/**
 * A popup its content can close.
 */
public interface IPopupWindow {
    void setShowing(boolean showing);
}
