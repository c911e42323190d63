/*
 * Handles a DinamicX bind event by reporting an exposure for the bound native view to the UniApi
 * user tracker. Arguments are positional: args[0] is the tracking key, args[1] an spm that falls
 * back to the key when empty, and args[2] an optional JSON object. Each entry of that object is
 * copied into a string map sent with the exposure. A null context or argument array returns at
 * once, and exceptions are logged, not rethrown.
 */
package com.taobao.trip.commonbusiness.guesslikev2.event;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.event.DXCEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DXFgBindEventHandler extends DXCEventHandler {

    public static final long DX_EVENT_FGBIND = 9201356860971600L;

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        if (runtimeContext == null || args == null) {
            return;
        }
        try {
            View currentView = runtimeContext.getNativeView();
            String key = args.length > 0 && args[0] instanceof String ? (String) args[0] : "";
            String spm = args.length > 1 && args[1] instanceof String ? (String) args[1] : "";
            // The spm only appears in the warning log; the exposure itself is keyed by key, which
            // may be empty when args[0] is missing or not a String.
            if (TextUtils.isEmpty(spm)) {
                spm = key;
            }
            Map<String, String> maps = new HashMap<>();
            if(args.length > 2 && args[2] instanceof JSONObject) {
                JSONObject arg2 = (JSONObject) args[2];
                Set<String> arg2Keys = arg2.keySet();
                for(String key2 : arg2Keys) {
                    // getString turns each value into its string form, so nested values arrive
                    // flattened in the map.
                    maps.put(key2, arg2.getString(key2));
                }
            }
            UniApi.getLogger().w("DXFgBindEventHandler", "setExposureTag " + key +" " +spm);
            UniApi.getUserTracker().trackExposure(key, currentView, maps);
        } catch (Exception e) {
            UniApi.getLogger().e("DXFgBindEventHandler", e);
        }
    }

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }

}
