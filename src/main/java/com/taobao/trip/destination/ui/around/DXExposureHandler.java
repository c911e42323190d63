/*
 * Handles exposure events from DinamicX templates. It takes an spm string from the first argument
 * and an optional JSON object from the second, tags the native view while the data board is
 * active, and reports the exposure through TripUserTrackUtil.
 */
package com.taobao.trip.destination.ui.around;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.databoard.utils.DataBoardUtil;
import com.taobao.tao.util.DataBoardConfig;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;

import mivevan.android.uniapi.UniApi;

/**
 * dx模版 exposure事件 处理
 */
public class DXExposureHandler extends DXAbsEventHandler {

    @Override
    public void handleEvent(DXEvent event, Object[] vals, DXRuntimeContext context) {

        int len = vals.length;

        View rootView = context.getNativeView();
        // String.valueOf turns a null first argument into the text "null", so the emptiness check
        // below stops only an empty string.
        String spm = String.valueOf(vals[0]);

        if (TextUtils.isEmpty(spm)){
            return;
        }
        if (DataBoardConfig.isDataBoardActive()) {
            DataBoardUtil.setSpmTag(rootView, spm);
        }
        // The second argument is used only when it is a JSONObject; otherwise the exposure is
        // reported with null args.
        JSONObject commonArgs = null;
        if (len > 1){
            Object args = vals[1];
            if (args instanceof JSONObject){
                commonArgs = (JSONObject) args;
            }
        }
        UniApi.getLogger().d("HomeExposureHandler", spm + "绑定完成");
        TripUserTrackUtil.getInstance().trackExposureBySpm(rootView, spm, commonArgs);
    }
}
