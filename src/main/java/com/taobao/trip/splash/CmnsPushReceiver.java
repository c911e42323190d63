/*
 * Handles broadcasts whose action is com.taobao.trip.cmnsIntent by reading the cmnsContent string
 * extra. Non-empty content is passed to a PushSwitcher built for the CMNS channel, which processes
 * it. A failure while reading the extra is logged, and failures while building or processing are
 * swallowed, so onReceive always returns normally.
 */
package com.taobao.trip.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.api.PushSwitcher;

import app.util.ConcatDebugLogger;

public class CmnsPushReceiver extends BroadcastReceiver {

    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onReceive(Context context, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
            return;
        }
        if ("com.taobao.trip.cmnsIntent".equals(intent.getAction())) {
            String cmnsContent = null;
            // Reading the extra can throw while the intent's extras are unparcelled; the content
            // then stays null and handling ends at the empty check.
            try {
                cmnsContent = intent.getStringExtra("cmnsContent");
            } catch (Throwable e) {
                Log.w("CmnsPushReceiver", e);
            }
            if (TextUtils.isEmpty(cmnsContent)) {
                return;
            }

            ConcatDebugLogger.logDebug("onReceive", cmnsContent, "CmnsPushReceiver");
            try {
                PushSwitcher p = new PushSwitcher.Builder(context).setPushChannel(PushSwitcher.PushChannel.CMNS).setMsg(cmnsContent).builder();
                p.process();
            } catch (Throwable e) {
            }
        }
    }

}
