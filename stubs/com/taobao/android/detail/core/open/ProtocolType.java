// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open;

public class ProtocolType {
    public static final String TYPE_ULTRON = "TYPE_ULTRON";
}
