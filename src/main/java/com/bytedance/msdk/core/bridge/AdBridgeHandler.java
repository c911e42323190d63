/*
 * Sends ad settings to the remote Bridge held in caller, then receives load, failure and cache
 * callbacks through a nested listener. reportExtraInfo runs either on the calling thread or on a
 * worker thread, depending on needsThreadSwitch. It sends its messages in a fixed order and
 * registers the listener last. The listener wraps the returned Bridge in one MediationAdAdapter,
 * keeps it for later callbacks, and hands it to the base adapter's notify methods.
 */
package com.bytedance.msdk.core.bridge;

import android.content.Context;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.api.config.GeoLocation;
import com.bytedance.msdk.base.AdAdapterBase;
import com.bytedance.msdk.core.MediationCore;
import com.bytedance.msdk.core.adapter.custom.base.AdBaseAdapter;
import com.bytedance.msdk.util.thread.ThreadUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.DisplayConfigurer;

public class AdBridgeHandler extends AdBaseAdapter {
    /**
     * Each message is built with gs.a(), filled with keyed entries, and passed as m() to
     * caller.call together with a message code.
     */
    private void reportExtraInfo(Context context) {
        HashMap<String, String> extras = new HashMap<>();
        //获取定位信息
        GeoLocation geoLocation = MediationCore.getInstance().getController().getLocation();
        // Location keys are added only when the controller has a location. loc_time is the current
        // time in whole seconds, so 12345 ms becomes 12.
        if (geoLocation != null) {
            extras.put("lng", String.valueOf(geoLocation.getLongitude()));
            extras.put("lat", String.valueOf(geoLocation.getLatitude()));
            extras.put("loc_time", String.valueOf(System.currentTimeMillis() / 1000));
        }
        // The 40025 message is skipped entirely when no location was found.
        if (extras.size() > 0) {
            gs values = gs.a();
            values.h(50010, extras);
            if (caller != null) caller.call(40025, values.m(), null);
        }

        if (caller != null) {
            gs values = gs.a();
            values.j(50001, adInfo.getWidth());
            values.i(50002, getAdHeight());
            // DisplayConfigurer writes into the same value set, so it runs before m() builds the
            // 40000 message.
            DisplayConfigurer.configureDisplay(adSetting, values, 50000, 10000, context);
            caller.call(40000, values.m(), null);
        }

        if (caller != null) {
            gs values = gs.a();
            values.i(50003, adInfo.getUserAgent());
            Map<String, Object> customParams = adInfo.getCustomParams();
            // gdt is sent as its string form only when the map and key exist; otherwise key 50004
            // is left out.
            if (customParams != null && customParams.get("gdt") != null) {
                values.i(50004, String.valueOf(customParams.get("gdt")));
            }
            caller.call(40001, values.m(), null);
        }

        //监听回调
        if (caller != null) {
            gs values = gs.a();
            values.h(10004, new AdBridgeListener(this));
            caller.call(40002, values.m(), null);
        }
    }

    @Override
    protected void onInit(final Context context) {
        // A thread switch moves every bridge message onto a ThreadUtils2 worker.
        if (needsThreadSwitch()) {
            ThreadUtils2.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    reportExtraInfo(context);
                }
            });
        } else {
            reportExtraInfo(context);
        }
    }

    //广告回调
    static class AdBridgeListener implements Bridge {
        private AdBaseAdapter baseAdapter;
        /**
         * Created on the first load or cache callback that carries a Bridge, then reused, so later
         * callbacks report the same adapter instance.
         */
        private MediationAdAdapter adapter;

        public AdBridgeListener(AdBaseAdapter adapter) {
            this.baseAdapter = adapter;
        }

        @Override
        public <T> T call(int type, ValueSet args, Class<T> retType) {
            // Code 60000 is a load result. A Bridge under key 50005 is reported as a one-element
            // loaded list; a null one is reported as failure -999.
            if (type == 60000) {
                Bridge result = args.h(50005, Bridge.class);
                if (baseAdapter != null) {
                    if (result != null) {
                        if (adapter == null) {
                            adapter = new MediationAdAdapter(baseAdapter, result);
                        }

                        ArrayList<AdAdapterBase> adAdapterList = new ArrayList<>(1);
                        adAdapterList.add(adapter);
                        baseAdapter.notifyAdLoaded(adAdapterList);
                    } else {
                        baseAdapter.notifyAdFailed(-999, "adn return data is null");
                    }
                }
            } else if (type == 60001) {
                // Code 60001 is a failure. BridgeResult reads the code and message from the Bridge
                // under 50006.
                if (baseAdapter != null) {
                    Bridge result = args.h(50006, Bridge.class);
                    BridgeResult bridgeResult = new BridgeResult(result);
                    baseAdapter.notifyAdFailed(bridgeResult.getCode(), bridgeResult.getMessage());
                }
            } else if (type == 60003) {
                // Code 60003 mirrors 60000 but reports the ad through notifyAdCached.
                Bridge result = args.h(50005, Bridge.class);

                if (baseAdapter != null) {
                    if (result != null) {
                        if (adapter == null) {
                            adapter = new MediationAdAdapter(baseAdapter, result);
                        }

                        baseAdapter.notifyAdCached(adapter, null);
                    } else {
                        baseAdapter.notifyAdFailed(-999, "adn return data is null");
                    }
                }
            }
            return null;
        }

        @Override
        public ValueSet values() {
            return null;
        }
    }
    public java.lang.String getAdHeight() { return null; }
    public com.bytedance.msdk.core.setting.AdSetting adSetting;
    public boolean needsThreadSwitch() { return false; }
}
