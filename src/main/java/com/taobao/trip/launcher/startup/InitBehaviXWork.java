/*
 * Startup task that does nothing by itself: only when hook key "1" is supported does it forward
 * itself and the context to surgeon$dispatch.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;

public class InitBehaviXWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
        }
    }
}
