// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.page): the page's main list. The AURA render engine is not here, so nothing is rendered into it.
package com.taobao.android.detail.core.aura.page;

import android.view.View;

import com.alibaba.android.aura.IAURAPluginCenter;
import com.alibaba.android.aura.callback.AbsAURASimpleCallback;
import com.alibaba.android.umf.datamodel.UMFBaseIO;
import com.alibaba.android.umf.datamodel.service.rule.UMFRuleIO;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.aura.AliDetailAuraAdapter;
import com.taobao.android.detail.core.aura.page.scroll.IAliDetailPageScrollManager;
import com.taobao.android.detail.core.aura.widget.AliDetailAuraRecyclerView;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;

public class AliDetailAuraMainPage extends AbsDetailAuraPage {
    private final AliDetailAuraRecyclerView view;

    public AliDetailAuraMainPage(DetailCoreActivity activity, IAURAPluginCenter[] pluginCenters, AliDetailAuraAdapter adapter) {
        mActivity = activity;
        mExternalPluginCenters = pluginCenters;
        view = new AliDetailAuraRecyclerView(activity);
    }

    @Override
    public void buildPage(JSONObject params) {
        buildPage(params, null);
    }

    @Override
    public void buildPage(JSONObject params, AbsAURASimpleCallback<? extends UMFBaseIO> callback) {
    }

    @Override
    public void refreshPage(UMFRuleIO data) {
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public IAliDetailPageScrollManager getAURAScrollManager() {
        return null;
    }

    @Override
    public void destroy() {
    }
}
