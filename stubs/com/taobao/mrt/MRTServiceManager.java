// Stand-in for the Taobao SDK package com.taobao.mrt (com.taobao.mrt): only the members the app calls; no service behind it.
package com.taobao.mrt;

import com.taobao.mrt.service.MRTDeviceLevelService;

public class MRTServiceManager {
    public MRTDeviceLevelService d;

    public static MRTServiceManager a() {
        return sInstance;
    }

    private static final MRTServiceManager sInstance = new MRTServiceManager();
}
