// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.widget.container): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.widget.container;

import android.app.Activity;
import com.taobao.android.detail.core.detail.controller.DetailDescController;
import com.taobao.android.detail.core.model.viewmodel.container.DetailDescViewModel;

public interface IDescControllerCreator {
    NestedScrollChild getNestedScrollChild(String p0, NestedScrollContainer.OnLoadListener p1, NestedScrollChild p2);
    default void init(Activity p0, Object p1, DetailDescViewModel p2) {
        
    }
    boolean isAllow();
    int getType();
    default void init(Activity p0, DetailDescController p1, DetailDescViewModel p2) {
        
    }
}
