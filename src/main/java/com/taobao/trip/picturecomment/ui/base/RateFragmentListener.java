package com.taobao.trip.picturecomment.ui.base;

/**
 * The rate page a template belongs to.
 */
public interface RateFragmentListener {

}
