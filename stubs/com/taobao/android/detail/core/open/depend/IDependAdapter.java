// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open.depend): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open.depend;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;

public interface IDependAdapter {
    default Object runtimePermission(DetailCoreActivity p0, String[] p1, String p2, Runnable p3, Runnable p4) {
        return null;
    }
    default IDependAdapter getGlobalsApplication() {
        return null;
    }
    default Object getResources() {
        return null;
    }
}
