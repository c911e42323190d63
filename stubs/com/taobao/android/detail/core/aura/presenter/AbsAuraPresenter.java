// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.presenter): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.presenter;

import android.app.Activity;
import com.alibaba.android.aura.nodemodel.AURAPluginContainerNodeModel;
import java.util.Map;

public class AbsAuraPresenter {
    public Activity mContext;

    public AbsAuraPresenter() {
    }
    public AbsAuraPresenter(Activity p0) {
    }

    protected AURAPluginContainerNodeModel getAuraConfig() {
        return null;
    }
    protected Map getAuraUserContext() {
        return null;
    }
}
