// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.adapter): the container list's layout manager.
package com.taobao.android.dxcontainer.adapter;

import android.content.Context;

import com.taobao.android.dxcontainer.vlayout.VirtualLayoutManager;

public class DXContainerBaseLayoutManager extends VirtualLayoutManager {
    public DXContainerBaseLayoutManager(Context context) {
        super(context);
    }
}
