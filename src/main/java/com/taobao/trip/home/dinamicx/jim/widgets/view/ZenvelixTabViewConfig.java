package com.taobao.trip.home.dinamicx.jim.widgets.view;

/**
 * Has no members. ZenvelixTabSubView only keeps the reference passed to it.
 */
public class ZenvelixTabViewConfig {}
