package com.taobao.trip.basemode;

import android.os.Process;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Exit sequence posted one second after back is pressed. It finishes the activity, kills the other
 * app processes and then kills its own process.
 */
public class BaseModeActivity$5 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    final BaseModeActivity activity;


    BaseModeActivity$5(BaseModeActivity baseModeActivity) {
        this.activity = baseModeActivity;
    }

    @Override
    public void run() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            Log.e("BaseMode_TAG", "exitApp");
            if (!activity.isFinishing()) {
                activity.finish();
            }
            BaseModeActivity.killOtherProcesses(activity);
            Process.killProcess(Process.myPid());
            // Reached only if killProcess returns.
            System.exit(0);
        } catch (Throwable e) {
            Log.e("BaseMode_TAG", "killProcess", e);
        }
    }
}
