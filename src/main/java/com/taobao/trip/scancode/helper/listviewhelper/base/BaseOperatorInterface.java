package com.taobao.trip.scancode.helper.listviewhelper.base;

/**
 * The row actions a list view holder hands its clicks to.
 */
public interface BaseOperatorInterface {

}
