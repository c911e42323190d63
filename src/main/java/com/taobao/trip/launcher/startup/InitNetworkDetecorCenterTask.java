/*
 * Calls DetectorCenter.init, which takes no context, and logs a debug line. When the ISurgeon in
 * $surgeonFlag supports id "1", the call is dispatched to it instead and nothing else runs.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.util.Log;

import anet.channel.DetectorCenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.launchman.inittask.InitTask;

public class InitNetworkDetecorCenterTask implements InitTask {
    private static transient ISurgeon $surgeonFlag;

    @Override // mivevan.android.launchman.inittask.InitTask
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        DetectorCenter.init();
        Log.d("InitBaseMode", "InitNetworkDetecorCenterTask");
    }
}
