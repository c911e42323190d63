/*
 * Startup task with no required tasks that hands the application context to XState.d, unless the
 * flag dispatch takes the call instead.
 */
package mivevan.android.mtop.init;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;

import mtopsdk.xstate.XState;

@AutoService(InitTask.class)
@TaskInfo(name = "InitXStateTask", require = {})
public class InitXStateTask implements InitTask {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context applicationContext) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, applicationContext});
            return;
        }

        // Nothing is set up before this call, which matches the empty require list in TaskInfo.
        XState.d(applicationContext);
    }
}
