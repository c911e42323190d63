package com.taobao.trip.home.innertab.model;

/**
 * How a home tab's page is hosted: Flutter only, Flutter with an H5 fallback, H5 only, or H5 with
 * DinamicX.
 */
public enum HomeTabSubType {
    only_flutter,
    flutter_h5,
    only_h5,
    h5_dx
}
