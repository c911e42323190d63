// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.popup): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.popup;

import java.util.List;

public class UltronDataSource {
    public List getBodyList() {
        return null;
    }
    public List getFooterList() {
        return null;
    }
    public List getHeaderList() {
        return null;
    }
}
