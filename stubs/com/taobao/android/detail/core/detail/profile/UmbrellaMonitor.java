// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.profile): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.profile;

import android.app.Activity;

public class UmbrellaMonitor {
    public static void descNativeDegradeH5(Activity p0, Object p1) {
        
    }
}
