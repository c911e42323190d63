// Stand-in for com.kwad.components.core.common.device.DeviceStateUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.common.device;

public class DeviceStateUtils {
    public static boolean isIdle() { return false; }
}
