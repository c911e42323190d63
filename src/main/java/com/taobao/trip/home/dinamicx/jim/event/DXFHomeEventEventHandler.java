/*
 * Handles a DinamicX event whose positional arguments are a target name, an optional JSON argument
 * object, an spm string and an optional URL. Only the travel_ticket target acts: it records a
 * click and, when a URL and a native view are present, opens that page with the fade animation.
 * The travel_change target and any other target do nothing.
 */
package com.taobao.trip.home.dinamicx.jim.event;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.uniapi.UniApi;

public class DXFHomeEventEventHandler extends DXAbsEventHandler {
    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (objects == null || objects.length == 0) {
            return;
        }

        int size = objects.length;
        // A null target becomes an empty string, so it matches neither branch and the event is
        // ignored.
        String target = objects[0] == null ? "" : String.valueOf(objects[0]);
        JSONObject argments = null;
        // A second argument that is not a JSONObject is dropped, and the tracking arguments stay
        // null.
        if (size > 1 && objects[1] != null) {
            if (objects[1] instanceof JSONObject) {
                argments = (JSONObject) objects[1];
            }
        }
        String spm = "";
        if (size > 2 && objects[2] != null) {
            spm = String.valueOf(objects[2]);
        }
        if ("travel_change".equals(target)) {
            // travel_change 不做处理
        } else if ("travel_ticket".equals(target)) {
            DXRootView rootView = dxRuntimeContext.getRootView();
            // The click is tracked before any navigation, even when no URL follows. The spm is
            // passed as the track name under the TravelCardContent block.
            trackClick(rootView, spm, argments);
            if (objects.length > 3) {
                String url = objects[3] == null ? "" : String.valueOf(objects[3]);
                View anchorView = dxRuntimeContext.getNativeView();
                // The native view is only checked for presence. The page is opened from the root
                // view's context, with a fixed tracking name, an empty spm and no extra bundle.
                if (!TextUtils.isEmpty(url) && null != anchorView) {
                    HomeNavUtils.openPage(ViewContextUtils.getContext(dxRuntimeContext.getRootView()), url,
                            "travelcard_qrcode", "", null, NavHelper.Anim.fade);
                }
            }
        }
    }

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    private void trackClick(final DXRootView view, String trackname, JSONObject argments) {
        try {
            HomeTrackHelper.trackClick(view, "TravelCardContent",trackname, argments);
        }catch (Exception e) {
            UniApi.getLogger().e("DXFHomeEventEventHandler", e);
        }
    }
}
