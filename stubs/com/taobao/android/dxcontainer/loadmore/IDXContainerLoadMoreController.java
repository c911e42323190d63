// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.loadmore): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.loadmore;

public interface IDXContainerLoadMoreController {
    void setState(int p0);
}
