package com.taobao.trip.destination.poi.interfaces;

/**
 * Told when a tab of the play-around bar is clicked.
 */
public interface OnPoiPlayAroundTabBarItemClickListener {
    void onItemClick(int position);
}
