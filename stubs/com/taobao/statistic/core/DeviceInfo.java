// Stand-in for the user-track statistics SDK (com.taobao.statistic.core): only the members the app calls; no service behind it.
package com.taobao.statistic.core;

import android.content.Context;

public class DeviceInfo {
    public static Device getDevice(Context p0) {
        return null;
    }
}
