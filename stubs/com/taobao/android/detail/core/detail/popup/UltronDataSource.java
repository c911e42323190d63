// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.popup): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.popup;

public class UltronDataSource {
    public Object getBodyList() {
        return null;
    }
    public Object getFooterList() {
        return null;
    }
    public Object getHeaderList() {
        return null;
    }
}
