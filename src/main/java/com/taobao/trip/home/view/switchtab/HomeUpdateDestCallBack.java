package com.taobao.trip.home.view.switchtab;

/**
 * Told when the destination tab switches to another destination.
 */
public interface HomeUpdateDestCallBack {
    void onDestUpdated(int index, String tabId);
}
