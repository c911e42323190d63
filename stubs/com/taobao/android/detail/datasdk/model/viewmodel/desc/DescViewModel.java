// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.viewmodel.desc): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.viewmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class DescViewModel {
    public DescViewModel() {
    }
    public DescViewModel(ComponentModel p0) {
    }

    public boolean isInValid() {
        return false;
    }
    public void onViewModelCreate(JSONObject p0) {
        
    }
}
