// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.loadmore): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.loadmore;

public class IDXContainerLoadMoreController {
    public void setState(int p0) {
        
    }
}
