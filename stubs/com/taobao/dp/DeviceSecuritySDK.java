// Stand-in for the Taobao SDK package com.taobao.dp (com.taobao.dp): only the members the app calls; no service behind it.
package com.taobao.dp;

import android.content.Context;
import com.taobao.dp.client.IInitResultListener;

public class DeviceSecuritySDK {
    public static DeviceSecuritySDK getInstance(Context p0) {
        return sInstance;
    }
    public String getSecurityToken() {
        return null;
    }
    public Object initAsync(String p0, int p1, Object p2, IInitResultListener p3) {
        return null;
    }
    public void initAsync(String p0, int p1, Object p2, Object p3) {
        
    }

    private static final DeviceSecuritySDK sInstance = new DeviceSecuritySDK();
}
