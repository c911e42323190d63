/*
 * Reports an exposure event for a DX-bound view. args[0] is the tracking key, args[1] is the page
 * name, and an optional JSONObject in args[2] holds extra properties. The key and the optional
 * properties go to trackExposure together with the native view.
 */
package com.zenvelix.android.fliggyai.aiask.view.dx;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.fliggyai.utils.TrackArgsUtil;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import mivevan.android.uniapi.UniApi;

public class AiAskExposureHandler extends DXAbsEventHandler {

    public static final long DX_EVENT_FBIND = 17601670167048L;
    public static final String TAG = "HomeExposureHandler";

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        View nativeView = context.getNativeView();
        int length = args.length;
        // String.valueOf turns a null element into the text "null", so these emptiness checks stop
        // only on genuinely empty strings.
        String key = String.valueOf(args[0]);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String pageName = String.valueOf(args[1]);
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        JSONObject bizArgs = null;
        // A third argument that is not a JSONObject counts as absent, and bizArgs is then passed
        // to jsonToMap as null.
        if (length > 2) {
            Object object = args[2];
            if (object instanceof JSONObject) {
                bizArgs = (JSONObject) object;
            }
        }
        UniApi.g().trackExposure(key, nativeView, TrackArgsUtil.jsonToMap(bizArgs));
    }
}
