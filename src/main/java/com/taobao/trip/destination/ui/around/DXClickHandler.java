/*
 * Handles click events from DinamicX templates on the nearby page, reading positional arguments in
 * this order: business name, url, spm, scm and a JSON args object. "nearby_switch" tracks the
 * click and asks the fragment to reload its ranking data. "calendarMore" opens the url with its
 * sceneId replaced by the tab selected in DXCalendarWidgetView. Any other event tracks the click
 * and opens the url when one is given.
 */
package com.taobao.trip.destination.ui.around;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;
import com.taobao.trip.destination.ui.utils.UriDealWithUtil;

import java.lang.ref.WeakReference;

public class DXClickHandler extends DXAbsEventHandler {

    /**
     * A weak reference, so the handler does not keep the fragment alive. Once the fragment is
     * collected, "nearby_switch" still tracks the click but reloads nothing.
     */
    private WeakReference<NearbyFragment> fragmentRef;

    public DXClickHandler(NearbyFragment fragment) {
        super();
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] objects, DXRuntimeContext context) {
        if (objects == null || objects.length == 0) {
            return;
        }
        // Missing or null slots become empty strings, and objects[4] is used only when it is a
        // JSONObject. For example, {"calendarMore", url} gives spm "" and scm "" with args null.
        String bizName = objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : "";
        String url = objects.length > 1 && objects[1] != null ? String.valueOf(objects[1]) : "";
        String spm = objects.length > 2 && objects[2] != null ? String.valueOf(objects[2]) : "";
        String scm = objects.length > 3 && objects[3] != null ? String.valueOf(objects[3]) : "";
        JSONObject args = objects.length > 4 && objects[4] != null && objects[4] instanceof JSONObject ? (JSONObject) objects[4] : null;
        // True means the business name consumed the event, so the default navigation below is
        // skipped.
        if (handleDefaultEvent(bizName, url, spm, scm, args, context)) {
            return;
        }
        //默认处理逻辑
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Exceptions from tracking or navigation are printed and swallowed, so a bad url or a
        // detached view does not break event dispatch.
        try {
            TripUserTrackUtil.getInstance().trackClickJson(context.getRootView(), scm, args, spm);
            NavHelper.openPage(context.getRootView().getContext(), url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for "nearby_switch" and "calendarMore". "calendarMore" counts as handled
     * even when opening the page threw.
     */
    private boolean handleDefaultEvent(String bizName, String url, String spm, String scm, JSONObject args, DXRuntimeContext context) {
        boolean hasHandle = false;
        if (TextUtils.isEmpty(bizName)) {
            return false;
        }
        if (TextUtils.equals(bizName, "nearby_switch")) {
            TripUserTrackUtil.getInstance().trackClickJson(context.getRootView(), scm, args, spm);
            NearbyFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestNearbyRankingData();
            }
            hasHandle = true;
        } else if (TextUtils.equals(bizName, "calendarMore")) {
            try {
                String tempUrl = url;
                // With no tab selected since the last data update, mSelectId is null and the url
                // opens as given.
                if (DXCalendarWidgetView.mSelectId != null) {
                    tempUrl = UriDealWithUtil.replaceUrlParam(url, "sceneId", DXCalendarWidgetView.mSelectId);
                }
                TripUserTrackUtil.getInstance().trackClickJson(context.getRootView(), scm, args, spm);
                NavHelper.openPage(context.getRootView().getContext(), tempUrl, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            hasHandle =  true;
        }
        return hasHandle;
    }
}
