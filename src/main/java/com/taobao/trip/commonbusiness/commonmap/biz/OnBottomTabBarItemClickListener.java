/*
 * Hears a tap on one bottom tab bar item and receives that item's bean.
 */
package com.taobao.trip.commonbusiness.commonmap.biz;

import com.taobao.trip.commonbusiness.commonmap.model.BottomTabBarBean;

/**
 * The callbacks its implementers receive.
 */
public interface OnBottomTabBarItemClickListener {

    void itemClick(BottomTabBarBean.BottomTabBarItemBean data);
}
