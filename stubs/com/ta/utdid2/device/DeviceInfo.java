// Stand-in for the UTDID device-id SDK (com.ta.utdid2): telephony identifiers; none are readable here.
package com.ta.utdid2.device;

import android.content.Context;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo a(Context context) {
        return INSTANCE;
    }

    /** The IMSI: not available. */
    public String d() {
        return null;
    }
}
