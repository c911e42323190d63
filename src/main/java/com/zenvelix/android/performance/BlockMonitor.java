/*
 * Reads the remote block config each time initialize is called and, when it is on, installs and
 * starts BlockCanary with a context whose thresholds come from that config. The anonymous context
 * keeps the JSON object fetched here, so each provide call reads that same object. For a config of
 * {"enable": true, "blockThreshold": 500}, the block threshold is 500, and the dump and report
 * intervals fall back to BlockCanaryContext's values.
 */
package com.zenvelix.android.performance;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.config.ConfigCenter;
import com.zenvelix.android.performancev2.blockcanary.BlockCanary;
import com.zenvelix.android.performancev2.blockcanary.BlockCanaryContext;

import mivevan.android.context.StaticContext;

/**
 * Watches the main thread for blocks when the remote "hangsMonitorConfig" turns it on:
 * {"enable": true, "blockThreshold": ms, "dumpInterval": ms, "reportInterval": ms}; values not
 * given keep BlockCanaryContext's defaults.
 */
public class BlockMonitor {
    private static final BlockMonitor INSTANCE = new BlockMonitor();

    public static BlockMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads cannot both pass the isInstalled check and install at once.
     */
    public synchronized void initialize() {
        final JSONObject config = ConfigCenter.getBlockConfig();
        // A missing "enable" reads as false in fastjson, so without the key nothing is installed.
        if (!config.getBooleanValue("enable") || BlockCanary.isInstalled()) {
            return;
        }
        BlockCanary.install(StaticContext.context(), new BlockCanaryContext() {
            @Override
            public long provideBlockThreshold() {
                // containsKey is checked because getLongValue gives 0 for a missing key, which
                // would replace the default with 0.
                return config.containsKey("blockThreshold") ? config.getLongValue("blockThreshold") : super.provideBlockThreshold();
            }

            @Override
            public long provideDumpInterval() {
                return config.containsKey("dumpInterval") ? config.getLongValue("dumpInterval") : super.provideDumpInterval();
            }

            @Override
            public long provideBlockReportInterval() {
                return config.containsKey("reportInterval") ? config.getLongValue("reportInterval") : super.provideBlockReportInterval();
            }
        }).start();
    }
}
