/*
 * Contract for a bottom tab bar: get and set its selected position, give it BottomTabBarBean data,
 * switch its card mode.
 */
package com.taobao.trip.commonbusiness.commonmap.biz;

import com.taobao.trip.commonbusiness.commonmap.model.BottomTabBarBean;

/**
 * The callbacks its implementers receive.
 */
public interface IBottomTabBarBiz {

    int getSelectedPosition();

    void setSelectedPosition(int position);

    void setTabBarData(BottomTabBarBean tabBarData);

    void switchCardMode(String mode);
}
