/*
 * Handles a fusion message by counting the call. For a String "channel" param, it asks the shared
 * ShareServiceHelper for the matching app loaded earlier and starts that app's gift-activity
 * fetch.
 */
package com.taobao.trip.share.service;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.share.ui.shareapp_new.NewShareApp;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;

public class ShareExecuteActor extends FusionActor {

    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean processFusionMessage(FusionMessage request) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, request});
        }
        AppMonitor.Counter.commit("share", "ShareExecuteActor", 1);
        Object param = request.getParam("channel");
        if (param != null && param instanceof String) {
            String channel = (String) param;
            // This is null until loadShareApps has run, or when no loaded app's share type equals
            // the channel; in that case nothing is fetched.
            NewShareApp app = ShareServiceHelper.getInstance().findAppByChannel(channel);
            if (app != null) {
                app.fetchGiftActivity();
            }
        }
        // The local body returns false on every path.
        return false;
    }
}
