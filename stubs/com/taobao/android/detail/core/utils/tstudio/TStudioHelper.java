// Stand-in for the item-detail SDK (com.taobao.android.detail.core.utils.tstudio): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.utils.tstudio;

import android.view.View;

public class TStudioHelper {
    public static TStudioHelper getInstance() {
        return sInstance;
    }
    public void disappear() {
        
    }
    public boolean isHook(Class p0, View p1, com.taobao.android.ultron.common.model.IDMComponent p2, boolean p3) {
        return false;
    }

    private static final TStudioHelper sInstance = new TStudioHelper();
}
