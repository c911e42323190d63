/*
 * Handles home-page clicks from DinamicX templates by reading positional arguments: 0 is the URL,
 * 1 the spm, 2 the track name, 3 the tracking JSON, 6 a refresh marker, 7 a style name, 8 and 9
 * the event type and value, and 10 the animation name. A req event is only tracked. Any other
 * event marks a refresh, records click history, sends third-party click monitors, swaps the URL
 * for a preload cache key when one exists, and opens the page with a bundle of head info and
 * animation arguments. Most steps log their own exceptions so that navigation can still happen.
 */
package com.taobao.trip.home.dinamicx.jim.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.routeranim.N2DAnimFactory;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.alimama.AlimamaTrackUtils;
import com.taobao.trip.commonbusiness.alimama.model.AlimamaTrackingBean;
import com.taobao.trip.home.dinamicx.HomeExploreHistoryManager;
import com.taobao.trip.home.dinamicx.jim.fastview.ssr.HomePreloadSSRConfigManager;
import com.taobao.trip.home.dinamicx.jim.utils.HomeBusinessExchangeUtils;
import com.taobao.trip.home.dinamicx.utils.HomeRefreshUtils;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.List;
import java.util.Map;

public class HomeClickHandler extends DXAbsEventHandler {


    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        if (args == null || args.length == 0) {
            return;
        }

        int argLength = args.length;

        String url = args[0] == null ? "" : String.valueOf(args[0]);
        String spm = argLength > 1 && args[1] != null ? String.valueOf(args[1]) : "";
        String trackName = argLength > 2 && args[2] != null ? String.valueOf(args[2]) : "";
        if (TextUtils.isEmpty(trackName)) {
            trackName = "home_dx_click";
        }
        JSONObject trackBean = null;
        Object bean = argLength > 3 && args[3] != null ? args[3] : null;
        if (bean instanceof JSONObject) {
            trackBean = (JSONObject) bean;
        }

        // req 类型只埋点，不跳转
        if (argLength > 9 && args[8] != null && args[9] != null) {
            String eventType = (String) args[8];
            String eventValue = (String) args[9];
            if ("req".equalsIgnoreCase(eventType)) {
                HomeTrackHelper.trackClick(context.getRootView(), trackName, spm, trackBean);
                return;
            }
        }

        // 跳转动画，默认 city_guide
        String animName = "city_guide";
        if (argLength > 10 && args[10] != null ) {
            animName = (String)args[10];
        }

        // The refresh marker is applied before the empty-URL check, so a click with no URL can
        // still mark a refresh.
        if (argLength > 6 && args[6] != null) {
            Object needReloadObj = args[6];
            HomeRefreshUtils.markNeedRefresh(String.valueOf(needReloadObj));
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        //点击数据历史
        if(argLength == 8 && args[7] != null){
            String styleName = String.valueOf(args[7]);
            HomeExploreHistoryManager.getInstance().addClick(styleName);
        }else if(argLength == 7){
            HomeExploreHistoryManager.getInstance().addClick(spm);
        }

        // 添加第三方监控
        trackAlimamaUrls(context);

        // url 替换
        try {
            // A non-empty key from the preload config replaces the URL, and that replaced URL is
            // the one tracked and opened.
            String replaceUrl = HomePreloadSSRConfigManager.getInstance().getCacheKey(url);
            if (!TextUtils.isEmpty(replaceUrl)) {
                url = replaceUrl;
            }
        } catch (Exception e) {
            UniApi.getLogger().e("Homepage", e);
        }

        // 动画处理
        try {
            Bundle bundle = new Bundle();
            // Head info is written first, so any key the animation proxy later puts under the same
            // name replaces it. If the proxy fails, the failure is logged and navigation still
            // goes ahead.
            fillHeadInfo(bundle, context);
            try {
                N2DAnimFactory.getAnimProxyByUrl(url).fillAnimArgsDx(bundle, context);
            } catch (Exception e) {
                UniApi.getLogger().e("Homepage", e);
            }
            navigateWithTrack(context.getRootView(), url, trackName, spm, trackBean, bundle, animName);
        } catch (Exception e) {
            UniApi.getLogger().e("Homepage", e);
        }
    }

    /**
     * Copies every entry of fields.headInfo from the root view's data into the bundle as strings,
     * so a null value is stored as the text null. Missing data leaves the bundle untouched.
     */
    private void fillHeadInfo(Bundle bundle, DXRuntimeContext context) {
        try {
            if (context == null || context.getRootView() == null || context.getRootView().getData() == null ||
                    context.getRootView().getData().getJSONObject("fields") == null) {
                return;
            }

            // 获取头部参数
            JSONObject headInfo = null;
            try {
                headInfo = context.getRootView().getData()
                        .getJSONObject("fields").getJSONObject("headInfo");
            } catch (Exception e) {
                UniApi.getLogger().e("Homepage", "no headInfo", e);
            }
            if (headInfo != null && !headInfo.isEmpty()) {
                for (Map.Entry<String, Object> entry : headInfo.entrySet()) {
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Homepage", e);
        }
    }

    private void navigateWithTrack(View view, String url, String trackName, String spm, JSONObject trackBean, Bundle bundle, String animName) {
        if (trackBean == null) {
            trackBean = new JSONObject();
        }
        // The URL is written into the tracking JSON before tracking, which also changes the object
        // passed in as argument 3. A missing bean is replaced by a new, empty one.
        trackBean.put("url", url);
        HomeTrackHelper.trackClick(view, trackName, spm, trackBean);
        HomeNavUtils.openPage(ViewContextUtils.getContext(view), url, trackName, spm, bundle, convertAnim(animName));
    }

    private void trackAlimamaUrls(DXRuntimeContext context) {
        try {
            if (context != null && context.getRootView() != null && context.getRootView().getData() != null &&
                    context.getRootView().getData().getJSONObject("fields") != null) {
                JSONObject monitor = context.getRootView().getData().getJSONObject("fields").getJSONObject("monitor");
                if (monitor != null) {
                    // Only the clickTracking array under fields.monitor is converted and sent, and
                    // only when it yields at least one bean.
                    List<AlimamaTrackingBean> beans = HomeBusinessExchangeUtils.convertTrackingBeans(monitor.getJSONArray("clickTracking"));
                    if(beans != null && !beans.isEmpty()){
                        AlimamaTrackUtils.sendTracking(StaticContext.getContext(), beans);
                    }
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Homepage", e);
        }
    }

    /**
     * Maps an animation name to the enum constant with the same name, so fade returns Anim.fade.
     * An unknown name, such as xyz, makes valueOf throw, and the method falls back to city_guide.
     */
    public static NavHelper.Anim convertAnim(String anim) {
        try {
            return NavHelper.Anim.valueOf(anim);
        } catch (Exception e) {
            return NavHelper.Anim.city_guide;
        }
    }


}
