// Stand-in for the DX container SDK (com.taobao.android.container.vlayout): only the members the app calls; no service behind it.
package com.taobao.android.container.vlayout;

public class LayoutHelper {
}
