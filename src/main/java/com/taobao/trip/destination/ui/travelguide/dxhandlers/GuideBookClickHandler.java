/*
 * Handles clicks from DinamicX templates. handleClick reads positional arguments: type, target
 * URL, spm, module name and an optional tracking JSONObject. It first lets handleEvent intercept
 * the "nearby_switch" type, which asks the fragment's nearby presenter to reload. Otherwise it
 * records the click and opens the target URL. The fragment is held weakly, so if it has been
 * collected the switch is not intercepted and the click falls through to URL handling.
 */
package com.taobao.trip.destination.ui.travelguide.dxhandlers;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;
import com.taobao.trip.destination.ui.dynamicx.nearby.NearbyCityPresenter;
import com.taobao.trip.destination.ui.travelguide.GuideBookHomeFragment;
import com.taobao.trip.fliggydinamicx.protocol.FliggyOpenPageHandler;

import java.lang.ref.WeakReference;

public class GuideBookClickHandler implements FliggyOpenPageHandler.IHandleEvent {

    /**
     * Weak so this handler, kept by the template layer, does not keep the fragment alive; get()
     * may return null later.
     */
    private WeakReference<GuideBookHomeFragment> fragmentRef;

    public GuideBookClickHandler(GuideBookHomeFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleClick(DXEvent dxEvent, Object[] args,
            DXRuntimeContext dxRuntimeContext) {

        // An empty argument array does nothing: no tracking and no navigation.
        if (args.length != 0) {
            int length = args.length;

            // Missing or null positions become empty strings; for example args {"a", null} gives
            // targetUrl "", so nothing is opened.
            String type = args[0] != null ? String.valueOf(args[0]) : "";
            String targetUrl = length > 1 && args[1] != null ? String.valueOf(args[1]) : "";
            String spm = length > 2 && args[2] != null ? String.valueOf(args[2]) : "";
            String moduleName = length > 3 && args[3] != null ? String.valueOf(args[3]) : "";

            JSONObject globalObj = null;
            // Only a JSONObject in the fifth position is used; any other type leaves globalObj
            // null.
            if (length > 4 && args[4] != null) {
                Object obj = args[4];
                if (obj instanceof JSONObject) {
                    globalObj = (JSONObject) obj;
                }
            }

            boolean intercept = handleEvent(type, targetUrl, spm,moduleName,  globalObj, dxRuntimeContext);
            // An intercepted click is still tracked but never navigates.
            if (intercept) {
                TripUserTrackUtil.getInstance().trackClickJson(dxRuntimeContext.getRootView(),moduleName, globalObj,spm);
                return ;
            }
            // When the URL is empty, the method returns before tracking, so such clicks are not
            // recorded.
            boolean openUrl = TextUtils.isEmpty(targetUrl);
            if (openUrl){
                return ;
            }

            // Tracking runs before navigation, and any exception from either is caught and
            // printed, so a bad URL does not propagate out of the click.
            try {
                TripUserTrackUtil.getInstance().trackClickJson(dxRuntimeContext.getRootView(), moduleName, globalObj,spm);
                NavHelper.openPage(dxRuntimeContext.getRootView().getContext(), targetUrl, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // Returns true when the event was handled locally instead of opening a page.
    private boolean handleEvent(String type, String targetUrl, String spm,String moduleName, JSONObject globalObj,
            DXRuntimeContext dxRuntimeContext) {
        boolean intercept = false;

        // Returns true only when the type matches, the fragment is still alive and it has a nearby
        // presenter; any other case returns false.
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "nearby_switch")) {
            GuideBookHomeFragment fragment = fragmentRef.get();
            if (null != fragment) {
                NearbyCityPresenter nearbyCityPresenter = fragment.getNearbyPresenter();
                if (nearbyCityPresenter != null) {
                    nearbyCityPresenter.requestNearbyData();
                    intercept = true;
                }
            }
        }
        return intercept;
    }


}
