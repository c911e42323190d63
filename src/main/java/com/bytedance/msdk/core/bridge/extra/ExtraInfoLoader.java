/*
 * Pushes extra configuration to a caller without making an ad request. It sends location data,
 * display parameters, the configured extra map twice under different codes, and a bridge that
 * receives load results. prepare runs that sequence either from a posted runnable or directly,
 * depending on shouldPost. AdLoadBridge then reports results to the adapter that created it: a
 * result list is wrapped into adapters and passed to notifyAdLoaded, and failures become
 * notifyAdFailed calls.
 */
package com.bytedance.msdk.core.bridge.extra;

import android.content.Context;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.api.model.GeoLocation;
import com.bytedance.msdk.base.AdAdapterBase;
import com.bytedance.msdk.core.MediationCore;
import com.bytedance.msdk.core.mediation.bridge.adapter.AdBaseAdapter;
import com.bytedance.msdk.core.bridge.BridgeResult;
import com.bytedance.msdk.util.thread.ThreadUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.DisplayConfigurer;

/**
 * 不用请求，只需要传递 extra 的补充类
 */
public class ExtraInfoLoader extends AdBaseAdapter {


    private void sendExtraParams(Context context) {
        //50010 设置 extra 信息
        HashMap<String,String> extras = new HashMap<>();
        // 位置信息透传
        GeoLocation geoLocation = MediationCore.getInstance().getLocationProvider().getLocation();
        // Location keys are added only when the provider returns a location. loc_time is whole
        // seconds since the epoch, so 1234567 ms becomes 1234.
        if (geoLocation != null) {
            extras.put("lng", String.valueOf(geoLocation.getLongitude()));
            extras.put("lat", String.valueOf(geoLocation.getLatitude()));
            extras.put("loc_time", String.valueOf(System.currentTimeMillis() / 1000));
        }
        // With no location the map stays empty and the 40025 call is skipped, but the calls below
        // still run.
        if (extras.size() > 0) {
            gs values = gs.a();
            values.h(50010, extras);
            if (caller != null) {
                caller.call(40025, values.m(), null);
            }
        }
        //40036 注入展示相关参数
        if (caller != null) {
            gs values = gs.a();
            DisplayConfigurer.configureDisplay(adSlot, values, 50000, 10000, context);
            caller.call(40036, values.m(), null);
        }
        //40019 传递 extra 信息
        if (caller != null) {
            gs values = gs.a();
            values.h(50010, adConfig.getExtraMap());
            caller.call(40019, values.m(), null);
        }
        //40020 传递 extra 信息
        if (caller != null) {
            gs values = gs.a();
            values.h(50010, adConfig.getExtraMap());
            caller.call(40020, values.m(), null);
        }
        //40037 common 的配置信息,目前主要处理 onAdLoad 回调
        if (caller != null && adConfig != null) {
            gs values = gs.a();
            // The bridge keeps this adapter as its listener, so load results from the caller come
            // back here as notifyAdLoaded or notifyAdFailed. Its context is set before it is
            // handed over so that wrapped ads receive it.
            AdLoadBridge adLoadBridge = new AdLoadBridge(this);
            adLoadBridge.setContext(context);
            values.h(10004, adLoadBridge);
            values.e(10013, adConfig.getSlotId());
            caller.call(40037, values.m(), null);
        }
    }

    @Override
    protected void prepare(final Context context) {
        // The order of calls inside sendExtraParams is the same whether it runs later through
        // ThreadUtils2.post or on the current thread.
        if (shouldPost()) {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    sendExtraParams(context);
                }
            });
        } else {
            sendExtraParams(context);
        }
    }

    /**
     * 加载回调，两个回调一个成功一个失败
     */
    static class AdLoadBridge implements Bridge {

        /**
         * Adapter that is told about results; when it is null, results are dropped.
         */
        private AdBaseAdapter listener;
        private Context context;

        public AdLoadBridge(AdBaseAdapter listener) {
            this.listener = listener;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public <T> T call(int type, ValueSet valueSet, Class<T> cls) {
            // The ad list arrives under key 50015 and each entry is wrapped with the stored
            // context, so a two-element list yields two wrappers in the same order. A null or
            // empty list is reported as failure -999.
            if (type == 60000) {
                List<Bridge> adList = valueSet.h(50015, List.class);
                if (listener != null) {
                    if (adList != null && adList.size() > 0) {
                        ArrayList<AdAdapterBase> adapterList = new ArrayList<>(adList.size());
                        for (Bridge bridge : adList) {
                            adapterList.add(new BridgeAdWrapper(context,listener, bridge));
                        }
                        listener.notifyAdLoaded(adapterList);
                    } else {
                        listener.notifyAdFailed(-999,"adn return data is null");
                    }
                }
            } else if (type == 60001) {
                if (listener != null) {
                    // The failure bridge arrives under key 50006, and BridgeResult supplies the
                    // code and message that are forwarded.
                    Bridge result = valueSet.h(50006, Bridge.class);
                    BridgeResult bridgeResult = new BridgeResult(result);
                    listener.notifyAdFailed(bridgeResult.getCode(), bridgeResult.getMessage());
                }
            }
            // Other type codes are ignored, and the return value is null in every case.
            return null;
        }

        @Override
        public ValueSet values() {
            // This bridge exposes no values of its own.
            return null;
        }
    }
}
