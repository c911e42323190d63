// Stand-in for the user-track statistics SDK (com.taobao.statistic.core): the device this app runs on.
package com.taobao.statistic.core;

import android.content.Context;

import com.ut.device.UTDevice;

public class DeviceInfo {
    public static Device getDevice(Context p0) {
        return new Device(UTDevice.getUtdid(p0));
    }
}
