package com.taobao.trip.destination.poi.interfaces;

/**
 * Told when the banner goes back from its detail mode to the normal banner.
 */
public interface OnBannerVideoChangeListener {
    void onBannerModeRestored();
}
