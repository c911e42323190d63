// Stand-in for the purchase SDK (com.taobao.android.purchase.core.nativeview): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.nativeview;

public class BundleLineViewHolder {
    public static final String CREATOR = "CREATOR";
}
