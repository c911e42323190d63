// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open.depend): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open.depend;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;

public class IDependAdapter {
    public Object runtimePermission(DetailCoreActivity p0, String[] p1, String p2, Runnable p3, Runnable p4) {
        return null;
    }
    public IDependAdapter getGlobalsApplication() {
        return this;
    }
    public Object getResources() {
        return null;
    }
}
