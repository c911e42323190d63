/*
 * Readies the hardware evaluator at startup by storing the application and a main-looper handler
 * in Global.a and Global.b, then calling b() on a new AliHardwareInitializer.
 */
package mivevan.android.apm;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ali.alihadeviceevaluator.AliHardwareInitializer;
import com.ali.alihadeviceevaluator.util.Global;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;

@TaskInfo(name = "InitAliHardwareTask", require = {})
@AutoService(InitTask.class)
public class InitAliHardwareTask implements InitTask {
    private static transient ISurgeon $surgeonFlag;
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void execute(Context application) {
        // When InstrumentAPI.support accepts slot "1" for $surgeonFlag, the call goes to
        // surgeon$dispatch with this task and the context, and the local setup is skipped.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, application});
            return;
        }

        AliHardwareInitializer initializer = new AliHardwareInitializer();
        // The cast throws ClassCastException if the context is not an Application, and nothing
        // here catches it.
        Global.a = (Application) application;
        Global.b = mainHandler;
        initializer.b();


    }

}
