// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.fragment.desc): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.fragment.desc;

import android.app.Activity;
import com.taobao.android.detail.core.detail.controller.DetailDescController;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollChild;
import com.taobao.android.detail.core.model.viewmodel.container.DetailDescViewModel;

public class DescNativeController extends DetailDescController implements NestedScrollChild {
    public DescNativeController() {
    }
    public DescNativeController(Activity p0) {
    }

    public void setData(DetailDescViewModel p0) {
        
    }
    public void setPageName(String p0) {
        
    }
    public void setOnLoadListener(Object p0, NestedScrollChild p1) {
        
    }
    private DetailDescController.DescDegradableListener degradableListener;

    public void setDegradableListener(DetailDescController.DescDegradableListener listener) {
        this.degradableListener = listener;
    }
}
