/*
 * Starts an ad load by sending a series of coded calls through the adapter's caller bridge: the
 * device location, then the slot's display settings and config values, then a final load call that
 * carries an AdLoadCallback. Standard mode and the other mode send different call sequences, and
 * only the standard path sends the timeout and the 40018 extra-params call. The callback turns
 * each returned item into SafeAdapter or DefaultAdapter and reports success or failure back to the
 * adapter. startLoad may run the whole sequence on another thread through ThreadUtils2.post.
 */
package com.bytedance.msdk.core.ad.bridge;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.fx.fx.fx.fx.gs;
import com.bytedance.msdk.api.model.GeoLocation;
import com.bytedance.msdk.core.MediationCore;
import com.bytedance.msdk.core.ad.loader.adapter.AdBaseAdapter;
import com.bytedance.msdk.core.bridge.BridgeResult;
import com.bytedance.msdk.base.thread.ThreadUtils2;
import com.bytedance.msdk.adapter.AdAdapterBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.DisplayConfigurer;

/**
 * Relies on the inherited caller, adSlot and adConfig fields, which must be set before startLoad
 * runs.
 */
public class AdRequestHelper extends AdBaseAdapter {

    @Override
    protected void startLoad(final Context context) {
        // 需要切换线程时，在另一线程中发起请求
        if (this.needsThreadSwitch()) {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    sendLoadRequest(context);
                }
            });
        } else {
            sendLoadRequest(context);
        }
    }

    /**
     * Location is sent first whenever it is known; the remaining calls are skipped entirely when
     * adSlot is null.
     */
    private void sendLoadRequest(Context context) {
        // 上报定位信息
        HashMap<String, String> loactionMap = new HashMap<>();
        GeoLocation geoLocation = MediationCore.getInstance().getController().getLocation();
        if (geoLocation != null) {
            loactionMap.put("lng", String.valueOf(geoLocation.getLongitude()));
            loactionMap.put("lat", String.valueOf(geoLocation.getLatitude()));
            // The timestamp is in whole seconds, so 5250 ms becomes 5.
            loactionMap.put("loc_time", (System.currentTimeMillis() / 1000) + "");
        }

        // The map stays empty only when geoLocation is null, so the location call is skipped in
        // that case.
        if (loactionMap.size() > 0) {
            gs values = gs.a();
            values.h(50010, loactionMap);
            Caller caller = this.caller;
            if (caller != null) {
                caller.call(40025, values.m(), null);
            }
        }

        // Standard order: timeout, display settings, config start and end, extra params, then the
        // load call last.
        if (isStandardMode()) {
            if (adSlot != null) {
                if (caller != null) {
                    gs values = gs.a();
                    // The cast drops any fraction and keeps only the low 32 bits of the timeout.
                    values.e(50014, (int) adConfig.getRequestTimeout());
                    caller.call(40031, values.m(), null);
                }

                if (caller != null) {
                    gs values = gs.a();
                    DisplayConfigurer.configureDisplay(adSlot, values, 50000, 10000, context);
                    values.i(50002, getLoadOption());
                    caller.call(40030, values.m(), null);
                }

                // Start and end are sent back to back, with nothing in between, both carrying the
                // same extra params.
                sendConfigStart();
                sendConfigEnd();

                if (caller != null) {
                    gs values = gs.a();
                    values.h(50010, adConfig.getExtraParams());
                    caller.call(40018, values.m(), null);
                }

                // The load call goes last so that all configuration has been sent before loading
                // starts.
                if (caller != null && adConfig != null) {
                    gs values = gs.a();
                    values.h(10004, new AdLoadCallback(this));
                    values.e(10013, adConfig.getAdCount());
                    caller.call(40002, values.m(), null);
                }

            }
        } else {
            // This path uses its own display and load codes and sends no timeout or separate
            // extra-params call.
            if (adSlot != null) {
                if (caller != null) {
                    gs values = gs.a();

                    DisplayConfigurer.configureDisplay(adSlot, values, 50000, 10000, context);
                    values.i(50002, getLoadOption());

                    caller.call(40036, values.m(), null);
                }
                sendConfigStart();
                sendConfigEnd();

                if (caller != null && adConfig != null) {
                    gs values = gs.a();
                    AdLoadCallback callback = new AdLoadCallback(this);
                    // The context is needed later because DefaultAdapter is built with it; on the
                    // standard path it stays null.
                    callback.setContext(context);
                    values.h(10004, callback);
                    values.e(10013, adConfig.getAdCount());
                    caller.call(40037, values.m(), null);
                }
            }
        }

    }

    private void sendConfigEnd() {
        if (caller != null) {
            gs values = gs.a();
            values.h(50010, adConfig.getExtraParams());
            caller.call(40020, values.m(), null);
        }
    }

    private void sendConfigStart() {
        if (caller != null ) {
            gs values = gs.a();
            values.h(50010, adConfig.getExtraParams());
            caller.call(40019, values.m(), null);
        }
    }

    /**
     * Bridge passed with the load call; it receives result codes and forwards them to the adapter.
     */
    static class AdLoadCallback implements Bridge {

        private AdBaseAdapter callback;
        private Context context;

        public AdLoadCallback(AdBaseAdapter callback) {
            this.callback = callback;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
            // The wrapper type is chosen from callback.isStandardMode() when the result arrives,
            // and three items give three adapters in one notifyAdLoaded call.
            if (i == 60000) { // 广告加载成功
                List<Bridge> adLoadData = valueSet.h(50015, List.class);
                if (callback != null) {
                    if (adLoadData != null && adLoadData.size() > 0) {
                        ArrayList<AdAdapterBase> ads = new ArrayList<>(adLoadData.size());
                        for (Bridge item: adLoadData){

                            if (callback.isStandardMode()) {
                                SafeAdapter adapter = new SafeAdapter(callback, item);
                                ads.add(adapter);
                            } else {
                                DefaultAdapter adapter = new DefaultAdapter(context, callback, item);
                                ads.add(adapter);
                            }

                        }
                        callback.notifyAdLoaded(ads);
                    } else {
                        // A null or empty list counts as a failure and is reported with code -999.
                        callback.notifyAdFailed(-999, "adn return data is null");
                    }
                }
            } else if (i == 60001) { // 广告加载失败
                if (callback != null) {
                    // BridgeResult takes the code and message out of the error bridge.
                    Bridge loadError = valueSet.h(50006, Bridge.class);
                    BridgeResult result = new BridgeResult(loadError);
                    callback.notifyAdFailed(result.getCode(), result.getMessage());
                }
            }
            // Any other code is ignored, and the result is null whatever cls asks for.
            return null;
        }

        @Override
        public ValueSet values() {
            return null;
        }
    }


}
