/*
 * Queues network strategy-center initialisation on the global executor so the caller returns at
 * once; inside the task, initialisation is skipped when AwcnConfig.isTbNextLaunch() is true.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import anet.channel.AwcnConfig;
import anet.channel.strategy.StrategyCenter;

import mivevan.android.executor.GlobalExecutorService;

public class RunWithTLog {
    public void initStrategyCenter(final Context context) {
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!AwcnConfig.isTbNextLaunch()) {
                    StrategyCenter.getInstance().initialize(context);
                }
            }
        });
    }

}
