/*
 * Handles a DinamicX click event by first recording a click against the root view and then opening
 * the page that args[0] links to. The arguments are positional: args[0] is the link, args[1] the
 * spm, args[2] the key, which falls back to the spm, and args[3] an optional JSON object of extra
 * properties. trackClick catches its own errors, so a tracking failure does not stop navigation.
 * Any other exception, such as a non-String link, is logged.
 */
package com.taobao.trip.commonbusiness.guesslikev2.event;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.event.DXCEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.FusionProtocolManager;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DXFgClickEventHandler extends DXCEventHandler {

    public static final long DX_EVENT_FGCLICK = 4840930314025565370L;
    private Context mContext;

    /**
     * Upload happens only when spm has non-whitespace text. For example, args {link, "  ", "k"}
     * builds the property map but returns before uploading.
     */
    private void trackClick(View view, Object[] args) {
        try {
            String spm = args.length > 1 && args[1] instanceof String ? (String) args[1] : "";
            String key = args.length > 2 && args[2] instanceof String ? (String) args[2] : "";
            if (TextUtils.isEmpty(key)) {
                key = spm;
            }
            Map<String, String> maps = new HashMap<>();
            if(args.length > 3 && args[3] instanceof JSONObject) {
                JSONObject arg2 = (JSONObject) args[3];
                Set<String> arg2Keys = arg2.keySet();
                for(String key2 : arg2Keys) {
                    maps.put(key2, arg2.getString(key2));
                }
            }
            if (spm == null || TextUtils.isEmpty(spm.trim())){
                return;
            }

            UniApi.getUserTracker().uploadClickProps(view, key, maps, spm);
        } catch (Exception e) {
            UniApi.getLogger().e("DXFgClickEventHandler", e);
        }
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        try {
            // Refreshed on every event, so navigation always uses the context of the component
            // that was clicked.
            mContext = runtimeContext.getContext();
            if (args != null && args.length > 0) {
                View currentView = runtimeContext.getRootView();
                // Tracking runs before the link is parsed, so the click is recorded even if the
                // cast or parse below fails.
                trackClick(currentView, args);
                // A non-String args[0] throws ClassCastException here, which the outer catch logs.
                String link = (String) args[0];
                FusionMessage fusionMessage = FusionProtocolManager.parseUrl(link);
                // A null message means the link did not parse, and no page is opened.
                if (fusionMessage != null) {
                    NavHelper.openPage(mContext, fusionMessage.getActor(), Utils.convertArguments(fusionMessage.getParams()));
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("DXFgClickEventHandler", e);
        }
    }

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }

}
