// Stand-in for the DX container SDK (com.taobao.android.container.layout.impl.view): only the members the app calls; no service behind it.
package com.taobao.android.container.layout.impl.view;

import android.view.View;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.model.DXCModel;

public class DXCTabViewPager extends View {
    public DXCTabViewPager(Object p0, ContainerEngine p1) {
        super((android.content.Context) null);
    }

    public void bindData(DXCModel p0) {
        
    }
}
