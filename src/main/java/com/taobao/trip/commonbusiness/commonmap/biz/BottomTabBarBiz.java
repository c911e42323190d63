/*
 * Exposes a bottom tab bar found inside the map's float layer through IBottomTabBarBiz, passing
 * each call straight to that view. The bar is looked up once in the constructor. Every method uses
 * it without a null check, so callers need a non-null float layer that contains the bar's id.
 */
package com.taobao.trip.commonbusiness.commonmap.biz;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.model.BottomTabBarBean;
import com.taobao.trip.commonbusiness.commonmap.view.BottomTabBar;
import com.taobao.trip.commonbusiness.commonmap.view.CommonMapFloatLayerView;

public class BottomTabBarBiz implements IBottomTabBarBiz {
    /**
     * Static hook checked before each method body. When it supports the given id, the call is
     * handed to it instead.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null if the constructor received a null float layer or the layout has no view with that id.
     */
    private BottomTabBar mBottomTabBar;

    public BottomTabBarBiz(CommonMapFloatLayerView floatLayerView) {
        if (floatLayerView != null) {
            this.mBottomTabBar = (BottomTabBar) floatLayerView.findViewById(R.id.btb_bottom_tab_bar_container);
        }
    }

    @Override
    public int getSelectedPosition() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "2")) {
            return ((Integer) incrementalChange.surgeon$dispatch("2", new Object[]{this})).intValue();
        }
        // Selection state lives only in the BottomTabBar view, not in this class.
        return this.mBottomTabBar.getSelectedPosition();
    }

    @Override
    public void setSelectedPosition(int position) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "4")) {
            incrementalChange.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(position)});
            return;
        }
        this.mBottomTabBar.setSelectedPosition(position);
    }

    @Override
    public void setTabBarData(BottomTabBarBean tabBarData) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1")) {
            incrementalChange.surgeon$dispatch("1", new Object[]{this, tabBarData});
            return;
        }
        this.mBottomTabBar.setBarData(tabBarData);
    }

    /**
     * mode is passed through unchecked; BottomTabBar decides which values it accepts.
     */
    @Override
    public void switchCardMode(String mode) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "3")) {
            incrementalChange.surgeon$dispatch("3", new Object[]{this, mode});
            return;
        }
        this.mBottomTabBar.switchCardMode(mode);
    }
}
