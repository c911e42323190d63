/*
 * Forwards the local login broadcast to ComBizLaunchedReceiver.updateCpStrack for the launched
 * receiver that registered it.
 */
package com.taobao.trip.commonbusiness.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public class ComBizLoginReceiver extends BroadcastReceiver {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The launched receiver whose bus and login service the update request uses.
     */
    final ComBizLaunchedReceiver launchedReceiver;

    ComBizLoginReceiver(ComBizLaunchedReceiver launchedReceiver) {
        super();
        this.launchedReceiver = launchedReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
        } else if (intent != null) {
            // The action comparison ignores case; a null intent, a null action or any other action
            // does nothing.
            if ("com.taobao.trip.commbiz.login".equalsIgnoreCase(intent.getAction())) {
                UniApi.getLog().d("UpdateCpStrackService", "receiver qua login success updateCpStrack");
                ComBizLaunchedReceiver.updateCpStrack(this.launchedReceiver);
            }
        }
    }
}
