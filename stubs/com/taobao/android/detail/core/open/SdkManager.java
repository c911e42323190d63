// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open;

import android.app.Activity;
import android.content.Context;

public class SdkManager {
    public static DetailSdkImpl getInstance(Context p0) {
        return null;
    }
    public static DetailSdkImpl getInstance(Activity p0) {
        return null;
    }
    public ProtocolType getMainDataProtocolType() {
        return null;
    }
}
