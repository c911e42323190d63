package com.taobao.trip.destination.poi.interfaces;

/**
 * Page events of the POI detail page that a part of it wants; each does nothing unless overridden.
 */
public abstract class PageEventListener {
    public void onPageBack() {
    }

    public void onBackKeyPressed() {
    }

    public void onPageDestroy() {
    }
}
