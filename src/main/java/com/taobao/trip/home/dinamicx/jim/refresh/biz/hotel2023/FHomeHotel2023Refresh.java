package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.refresh.IBackHomeRefresh;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.util.FHomeHotelDataExchangeUtil;

/**
 * Back on the home page, shows the latest hotel search on the hotel card when it changed and the
 * card may refresh.
 */
public class FHomeHotel2023Refresh implements IBackHomeRefresh {

    @Override
    public void refresh(Context context, DXContainerEngine engine, String key) {
        if (engine == null || !FHomeHotel2023DataCenter.isEnabled() || !FHomeHotel2023DataCenter.isChanged()) {
            return;
        }
        DXContainerModel model = engine.getDXCModelByID(key);
        if (model == null) {
            return;
        }
        FHomeHotelDataExchangeUtil.updateHotelCardDataFromHomeCache(model.getData());
        engine.update(model);
        FHomeHotel2023DataCenter.setChanged(false);
    }
}
