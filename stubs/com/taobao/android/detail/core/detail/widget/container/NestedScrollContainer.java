// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.widget.container): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.widget.container;

public class NestedScrollContainer {

    public static class OnLoadListener {
    }
}
