package com.taobao.trip.home.view.switchtab;

/**
 * Told when the destination tab shows another destination's icon or name.
 */
public interface HomeUpdateDestCallBack {
    void onDestIconUpdated(int index, String defaultIcon, String selectedIcon);

    void onDestNameUpdated(int index, String destName);
}
