// Stand-in for the item-detail SDK (com.taobao.android.detail.core.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.utils;

import com.taobao.android.detail.core.model.datamodel.track.MonitorInfo;

public class MonitorUtils {
    public static void commitFail(MonitorInfo p0) {
        
    }
    public static void commitException(String p0, String p1, Throwable p2) {
        
    }
}
