// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.adapter): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.adapter;

import com.taobao.android.dxcontainer.loadmore.IDXContainerLoadMoreController;

public class DXContainerBaseAdapter {
    public IDXContainerLoadMoreController getLoadMoreState() {
        return null;
    }
}
