// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open;

import com.taobao.android.detail.core.detail.widget.container.IDescControllerCreator;

public class DetailSdkImpl extends DetailSdk {
    public IDescControllerCreator getDescControllerCreator(int p0) {
        return null;
    }
    public ProtocolType getMainDataProtocolType() {
        return null;
    }
}
