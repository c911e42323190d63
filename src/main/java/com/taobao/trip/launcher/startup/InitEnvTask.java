/*
 * Init task that registers a new EnvironmentImpl in GetIt under the Environment interface, so
 * later GetIt lookups of Environment resolve to that instance.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import mivevan.android.environment.Environment;
import mivevan.android.environment.EnvironmentImpl;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.inittask.InitTask;

public class InitEnvTask implements InitTask {
    @Override
    public void execute(Context context) {
        GetIt.register(Environment.class, new EnvironmentImpl());
    }
}
