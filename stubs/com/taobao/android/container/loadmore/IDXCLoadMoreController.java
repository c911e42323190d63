// Stand-in for the DX container SDK (com.taobao.android.container.loadmore): only the members the app calls; no service behind it.
package com.taobao.android.container.loadmore;

public interface IDXCLoadMoreController {
    void setState(int p0);
}
