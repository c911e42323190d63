// Stand-in for the Taobao SDK package com.taobao.android.weex_framework (com.taobao.android.weex_framework): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework;

import com.taobao.android.weex_framework.common.MUSRequest;

public class MUSDKManager {
    public static MUSDKManager getInstance() {
        return sInstance;
    }
    public MUSDKManager getHttpAdapter() {
        return this;
    }
    public void sendRequest(MUSRequest p0, Object p1) {
        
    }

    private static final MUSDKManager sInstance = new MUSDKManager();
}
