// Stand-in for com.kwad.components.core.device.state.DeviceStateUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.device.state;

public class DeviceStateUtils {
    public static boolean isBusy() { return false; }
    public static boolean isBlocked() { return false; }
}
