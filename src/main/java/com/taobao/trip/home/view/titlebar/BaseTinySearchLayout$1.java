package com.taobao.trip.home.view.titlebar;

import android.view.View;

import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.appcompat.asyncview.ViewContextUtils;

public class BaseTinySearchLayout$1 extends OnSingleClickListener {
   final BaseTinySearchLayout layout;

    BaseTinySearchLayout$1(BaseTinySearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSingleClick(View v) {
        if (TabUIManager.getInstance().getCurrentTab() == TabUIManager.recommendTabIndex) {
            HomeTrackHelper.trackClick(v, this.layout.trackName, this.layout.trackModel.boxSpm, this.layout.trackArgs);
            if (this.layout.needCombine) {
                HomeTrackHelper.trackClick(v, this.layout.trackName, this.layout.trackModel.boxSpm, this.layout.nextTrackArgs);
            }
        } else {
            HomeTrackHelper.trackClick(v, this.layout.trackName, this.layout.trackSpm, this.layout.trackArgs);
            if (this.layout.needCombine) {
                HomeTrackHelper.trackClick(v, this.layout.trackName, this.layout.trackSpm, this.layout.nextTrackArgs);
            }
        }
        HomeNavUtils.openPage(ViewContextUtils.getContext(this.layout), this.layout.jumpUrl, this.layout.trackName, this.layout.trackSpm);
    }
}
