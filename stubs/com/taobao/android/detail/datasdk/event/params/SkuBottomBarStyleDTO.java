// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.event.params): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.event.params;

public class SkuBottomBarStyleDTO {
    public static final String CONFIRM = "CONFIRM";
}
