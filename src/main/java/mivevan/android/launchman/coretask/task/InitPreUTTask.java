/*
 * Early analytics startup task with no declared prerequisites. It reads the ttid from the
 * registered Environment, runs the UTClientConfigMgr setup, and starts AnalyticsMgr with the
 * application. It then takes the TrackerManager singleton and calls UTDevice with the context.
 */
package mivevan.android.launchman.coretask.task;

import android.app.Application;
import android.content.Context;

import com.alibaba.analytics.AnalyticsMgr;
import com.alibaba.analytics.core.config.UTClientConfigMgr;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.ta.utdid2.device.UTDevice;
import com.ut.mini.exposure.TrackerManager;

import mivevan.android.environment.Environment;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;

@TaskInfo(name = "InitPreUTTask", require = {})
@AutoService(InitTask.class)
public class InitPreUTTask implements InitTask {
    // Hot-patch hook, set at runtime by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook supports key "1", it replaces every step below.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        Environment appEnv = GetIt.get(Environment.class);
        String ttid = appEnv.getTtid();
        // 预加载必不可少的配置
        UTClientConfigMgr.c().d();

        // The context is cast to Application, so this task needs the application context; any
        // other Context type throws ClassCastException here.
        AnalyticsMgr.q((Application) context);
        TrackerManager trackerManager = TrackerManager.getInstance();
        UTDevice.b(context);
    }

}
