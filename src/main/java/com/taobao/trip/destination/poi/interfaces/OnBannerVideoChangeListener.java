package com.taobao.trip.destination.poi.interfaces;

/**
 * Told when the banner switches its video, or goes back to the normal banner.
 */
public interface OnBannerVideoChangeListener {
    void onVideoChanged();

    void onBannerModeRestored();
}
