// Stand-in for the DX container SDK (com.taobao.android.container.adapter): only the members the app calls; no service behind it.
package com.taobao.android.container.adapter;

public class DXCBaseLayoutManager {
}
