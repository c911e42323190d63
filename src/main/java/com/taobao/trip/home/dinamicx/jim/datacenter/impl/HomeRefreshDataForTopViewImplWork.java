/*
 * Runs the same data refresh as HomeRefreshDataImplWork and, once network data has loaded, shows
 * the splash top view if SplashTopViewManager reports it ready.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.splash.topview.SplashTopViewManager;

public class HomeRefreshDataForTopViewImplWork extends HomeRefreshDataImplWork {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onNetworkLoaded() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "1")) {
            ipChange.surgeon$dispatch("1", new Object[]{this});
        } else if (SplashTopViewManager.getInstance().isTopViewReady()) {
            SplashTopViewManager.getInstance().setTopViewVisible(true);
        }
    }
}
