/*
 * Startup callback whose execute calls L() on the object returned by TLogInitializer.j(), or
 * dispatches to the surgeon when key "1" is supported.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.trip.common.util.AppLaunchedCallback;

public class InitTLogForAccsWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        try {
            TLogInitializer.j().L();
        } catch (Exception e) {
            // The failure is logged with its stack trace and swallowed, so the launch callback
            // does not throw.
            Log.e("InitTLogForAccsWork", "tlog set uploader and msg sender failure", e);
        }
    }
}
