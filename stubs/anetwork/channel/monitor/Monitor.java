// Stand-in for the ANetwork client (anetwork.channel): reads the speed the bandwidth sampler measured.
package anetwork.channel.monitor;

import anet.channel.monitor.BandWidthSampler;
import anet.channel.monitor.NetworkSpeed;

/**
 * Speeds come from the BandWidthSampler singleton; getNetworkSpeed maps any value but Slow to
 * Fast.
 */
public final class Monitor {
    private Monitor() {
    }

    public static double getNetSpeedValue() {
        return BandWidthSampler.getInstance().getNetSpeedValue();
    }

    public static NetworkSpeed getNetSpeed() {
        return BandWidthSampler.getInstance().getNetSpeed();
    }

    public static anetwork.channel.monitor.speed.NetworkSpeed getNetworkSpeed() {
        return getNetSpeed() == NetworkSpeed.Slow
                ? anetwork.channel.monitor.speed.NetworkSpeed.Slow
                : anetwork.channel.monitor.speed.NetworkSpeed.Fast;
    }
}
