package com.taobao.trip.destination.poi.view.gudieview;

/**
 * Builder of the POI page's guide overlay. The bottom bar only declares a listener for the
 * overlay's visibility changes (NewPoiBottomBarManager.GuideVisibilityListener), which has no
 * callbacks of its own.
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
    }
}
