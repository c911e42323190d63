package com.taobao.trip.home.dinamicx.jim.refresh.biz.train2023;

import android.content.Context;

import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.refresh.IBackHomeRefresh;

/**
 * Back on the home page, shows the user's latest train choices on the train card, unless a picker
 * is still open.
 */
public class FHomeTrain2023Refresh implements IBackHomeRefresh {

    @Override
    public void refresh(Context context, DXContainerEngine engine, String key) {
        if (engine == null || !FHomeTrain2023RefreshHelper.isRefreshEnabled()) {
            return;
        }
        DXContainerModel model = engine.getDXCModelByID(key);
        if (model == null) {
            return;
        }
        FHomeTrain2023RefreshHelper.updateModel(model, FHomeTrain2023RefreshHelper.getNaviData());
        engine.update(model);
    }
}
