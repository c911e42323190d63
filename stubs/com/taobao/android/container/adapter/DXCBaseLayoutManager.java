// Stand-in for the DX container SDK (com.taobao.android.container.adapter): the container list's layout manager.
package com.taobao.android.container.adapter;

import android.content.Context;

import com.taobao.android.container.vlayout.VirtualLayoutManager;

public class DXCBaseLayoutManager extends VirtualLayoutManager {
    public DXCBaseLayoutManager(Context context) {
        super(context);
    }
}
