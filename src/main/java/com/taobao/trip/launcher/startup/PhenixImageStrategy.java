/*
 * Image strategy handed to ImageInitBusinss. It reports the GIF-support flag computed in
 * InitPhenixWork and whether the network is slow, and it serves one fixed config value.
 */
package com.taobao.trip.launcher.startup;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.speed.NetworkSpeed;

import com.taobao.tao.image.IImageStrategySupport;

import mivevan.android.uniapi.UniApi;

public class PhenixImageStrategy implements IImageStrategySupport {
    final boolean supportsExtendedFormats;

    PhenixImageStrategy(InitPhenixWork initPhenixWork , boolean supportsExtendedFormats) {
        this.supportsExtendedFormats = supportsExtendedFormats;
    }

    @Override
    public boolean a() {
        return supportsExtendedFormats;
    }

    @Override
    public boolean b() {
        // True only when the network monitor reports NetworkSpeed.Slow.
        return Monitor.getNetworkSpeed() == NetworkSpeed.Slow;
    }

    @Override
    public String c(String namespace, String key, String defaultValue) {
        // The namespace and key arguments are ignored: phenix_config from wctrl_alitrip_android_1
        // is always returned, with the caller's default as fallback.
        return UniApi.getConfigCenter().getString("wctrl_alitrip_android_1", "phenix_config", defaultValue);
    }
}
