/*
 * Reports that a DinamicX view was bound and exposed. The first argument is the spm type, which is
 * tagged onto the view when the data board is active. An optional JSONObject in the second
 * position is passed along to exposure tracking.
 */
package com.taobao.trip.destination.ui.travelguide.dxhandlers;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.databoard.utils.DataBoardUtil;
import com.taobao.tao.util.DataBoardConfig;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;
import com.taobao.trip.fliggydinamicx.protocol.FliggyBindCallBack;

import mivevan.android.uniapi.UniApi;

public class GuideBookExposureHandler implements FliggyBindCallBack.IBindCallBack {

    @Override
    public void handleExposure(DXEvent event, Object[] object, View view) {
        int length = object.length;
        // An empty array makes object[0] throw. A null first element becomes "null" rather than
        // empty, so only an empty string stops here.
        String type = String.valueOf(object[0]);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (DataBoardConfig.isDataBoardActive()) {
            DataBoardUtil.setSpmTag(view, type);
        }
        JSONObject globalObj = null;
        // A missing or non-JSONObject second argument leaves globalObj null.
        if (length > 1) {
            Object obj = object[1];
            if (obj instanceof JSONObject) {
                globalObj = (JSONObject) obj;
            }
        }
        UniApi.getLogger().d("HomeExposureHandler", type + "绑定完成");
        TripUserTrackUtil.getInstance().trackExposureBySpm(view, type, globalObj);

    }
}
