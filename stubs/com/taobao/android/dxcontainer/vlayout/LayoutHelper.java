// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.vlayout): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.vlayout;

public class LayoutHelper {
}
