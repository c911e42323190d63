/*
 * Configures Solid at launch only when LauncherUtil.isSolidArch() returns true. A
 * SolidConfig.Builder on the static application context gets two true flags, the current time in
 * milliseconds and a SystemDownloadImp. The built config is passed to Solid.p().w, and then
 * Solid.p().v is called.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.utils.LauncherUtil;
import com.youku.arch.solid.Solid;
import com.youku.arch.solid.SolidConfig;
import com.youku.arch.solid.download.SystemDownloadImp;

import mivevan.android.context.StaticContext;
import mivevan.android.launchman.inittask.InitTask;

public class InitSolidTask implements InitTask {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else if (LauncherUtil.isSolidArch()) {
            // Uses StaticContext.getContext(), not the context parameter.
            SolidConfig.Builder builder = new SolidConfig.Builder(StaticContext.getContext());
            builder.b(true);
            builder.e(true);
            // The time is taken when this task runs, so it reflects the moment of launch.
            builder.d(System.currentTimeMillis());
            builder.c(new SystemDownloadImp());
            Solid.p().w(builder.a());
            Solid.p().v();
        }
    }
}
