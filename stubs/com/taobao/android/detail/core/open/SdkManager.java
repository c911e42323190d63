// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open;

import android.app.Activity;
import android.content.Context;

public class SdkManager {
    public static SdkManager getInstance(Context p0) {
        return sInstance;
    }
    public static Context getInstance(Activity p0) {
        return null;
    }
    public ProtocolType getMainDataProtocolType() {
        return null;
    }

    private static final SdkManager sInstance = new SdkManager();
}
