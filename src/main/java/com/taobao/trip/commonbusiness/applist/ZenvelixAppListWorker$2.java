package com.taobao.trip.commonbusiness.applist;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

/**
 * Sends one tracking event under the "zenvelix_app_list" group, for the page and properties captured
 * at construction.
 */
public class ZenvelixAppListWorker$2 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    final ZenvelixAppListWorker appListWorker;
    final Map map;
    final String pageName;

    ZenvelixAppListWorker$2(ZenvelixAppListWorker zenvelixAppListWorker, String str, Map map) {
        this.appListWorker = zenvelixAppListWorker;
        this.pageName = str;
        // The map is stored by reference, so changes made to it before run() are included in the
        // event.
        this.map = map;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            UniApi.getUserTracker().trackCommitEvent("zenvelix_app_list", this.pageName, this.map);
        }
    }
}
