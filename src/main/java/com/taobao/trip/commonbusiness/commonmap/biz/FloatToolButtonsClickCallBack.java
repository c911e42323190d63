package com.taobao.trip.commonbusiness.commonmap.biz;

/**
 * What a page that shows the common map hears of the tool buttons; the map page calls the search
 * around, locate, close and search buttons' methods. onSearchClick returns true when the page
 * handles the search itself, false to open the map's search page.
 */
public interface FloatToolButtonsClickCallBack extends OnFloatToolButtonsClickListener {
}
