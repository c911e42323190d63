package com.taobao.trip.destination.ui;

/**
 * A page of the travel guide's pager; each is a Fragment.
 */
public interface ITravelGuideFragment {

}
