// Stand-in for the DX container SDK (com.taobao.android.container.layout.impl.view): the container's pager of tabs, on androidx's ViewPager; keeps its tab model and whether its pages need a refresh.
package com.taobao.android.container.layout.impl.view;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.model.DXCModel;

public class DXCTabViewPager extends ViewPager {
    private final ContainerEngine engine;
    private DXCModel model;
    private boolean needRefresh;

    public DXCTabViewPager(Context context, ContainerEngine engine) {
        super(context);
        this.engine = engine;
    }

    public void bindData(DXCModel model) {
        this.model = model;
    }

    public void needRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
