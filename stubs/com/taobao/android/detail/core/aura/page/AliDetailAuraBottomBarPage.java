// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.page): the page's bottom bar. The AURA render engine is not here, so nothing is rendered into it.
package com.taobao.android.detail.core.aura.page;

import android.widget.LinearLayout;

import com.alibaba.android.aura.IAURAPluginCenter;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.aura.AliDetailAuraAdapter;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;

public class AliDetailAuraBottomBarPage {
    private final LinearLayout view;

    public AliDetailAuraBottomBarPage(DetailCoreActivity activity, IAURAPluginCenter[] pluginCenters, AliDetailAuraAdapter adapter) {
        view = new LinearLayout(activity);
    }

    public void destroy() {
    }

    public LinearLayout getView() {
        return view;
    }

    public void buildPage(JSONObject data) {
    }

    public void refreshPage(JSONObject data) {
    }
}
