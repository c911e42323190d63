// Stand-in for AbsViewHolder from the maker's SDK (com.alibaba.android.ultron.vfw.viewholder): only the members the app calls.
package com.alibaba.android.ultron.vfw.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.taobao.android.ultron.common.model.IDMComponent;

/** Holds the native view of one component type: it makes the view and binds a component to it. */
public abstract class AbsViewHolder {
    public ViewEngine mEngine;
    protected View mRootView;
    protected IDMComponent mComponent;

    public AbsViewHolder(ViewEngine engine) {
        this.mEngine = engine;
    }

    public View getRootView() {
        return mRootView;
    }

    protected abstract View onCreateView(ViewGroup parent);

    protected abstract void onBindData(IDMComponent component);

}
