/*
 * Handles a tap from a DX template. It reads the url, page name, button name, tracking args and
 * transition name from positional arguments, records a click with the url added to the args, and
 * opens the url with the chosen transition. Missing or null arguments fall back to empty strings,
 * "ai_ask" for the button and "city_guide" for the animation.
 */
package com.zenvelix.android.fliggyai.aiask.view.dx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.fliggyai.utils.TrackArgsUtil;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.trip.common.app.router.NavHelper;

import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.uniapi.UniApi;

public class AiAskClickHandler extends DXAbsEventHandler {

    public static final long DX_EVENT_FTAP = 34118899071L;

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        if (args == null || args.length == 0) {
            return;
        }

        int length = args.length;

        String url = args[0] != null ? String.valueOf(args[0]) : "";
        String pageName = length > 1 && args[1] != null ? String.valueOf(args[1]) : "";
        String buttonName = length > 2 && args[2] != null ? String.valueOf(args[2]) : "";
        if (TextUtils.isEmpty(buttonName)) {
            buttonName = "ai_ask";
        }
        // Only a JSONObject is used as tracking args; anything else becomes null, and trackAndOpen
        // then makes an empty one.
        JSONObject dxbizArgs = length > 3 && args[3] != null && args[3] instanceof JSONObject ? (JSONObject) args[3] : null;
        String anim = length > 4 && args[4] != null ? (String) args[4] : "city_guide";
        // The url is checked only after every argument is read; an empty url means no tracking and
        // no navigation.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Errors from tracking or navigation are caught and logged under "Homepage" rather than
        // thrown back to the caller.
        try {
            Bundle bundle = new Bundle();
            trackAndOpen(context.getRootView(), url, buttonName, pageName, dxbizArgs, bundle, anim);
        } catch (Exception e) {
            UniApi.c().e("Homepage", e);
        }
    }

    private void trackAndOpen(View view, String url, String btnName, String pageName, JSONObject dxbizArgs, Bundle bundle, String anim){
        if(dxbizArgs == null){
            dxbizArgs = new JSONObject();
        }
        // The passed-in object is changed in place, so the template's own args gain a "url" key.
        dxbizArgs.put("url", url);
        UniApi.g().uploadClickProps(view, btnName, TrackArgsUtil.jsonToMap(dxbizArgs), pageName);
        NavHelper.openPage(ViewContextUtils.b(view), url, bundle, convertAnim(anim));
    }

    /**
     * Any name that matches no Anim constant, null included, falls back to city_guide.
     */
    public static NavHelper.Anim convertAnim(String anim){
        try {
            return NavHelper.Anim.valueOf(anim);
        } catch (Exception e){
            return NavHelper.Anim.city_guide;
        }
    }
}
