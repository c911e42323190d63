/*
 * Supplies settings to the image business layer. a() returns the WebP flag fixed at construction,
 * b() is true while the network monitor measures Slow speed, and c() reads the phenix_config entry
 * from a fixed config group, passing defVal through.
 */
package mivevan.android.phenix;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.speed.NetworkSpeed;

import com.taobao.tao.image.IImageStrategySupport;

import mivevan.android.uniapi.UniApi;

public class PhenixImageStrategySupport implements IImageStrategySupport {
    final boolean enableWebpDynamic;

    PhenixImageStrategySupport(InitPhenixTask task, boolean enableWebpDynamic) {
        this.enableWebpDynamic = enableWebpDynamic;
    }

    @Override
    public boolean a() {

        return enableWebpDynamic;
    }

    @Override
    public boolean b() {
        return Monitor.getNetworkSpeed() == NetworkSpeed.Slow;

    }

    @Override
    public String c(String namespace, String name, String defVal) {
        return UniApi.getConfigCenter().getString("wctrl_alitrip_android_1", "phenix_config", defVal);
    }
}
