/*
 * Runs an ad load as a series of numbered calls on the caller bridge, and turns the callbacks that
 * come back into load results for this adapter. requestAd runs sendLoadEvents either inline or on
 * a worker thread, depending on isAsyncMode. sendLoadEvents may first send location data. It then
 * picks a call sequence from the setting's ad type and load mode, falling back to sendInitEvents.
 * Every sequence ends by handing over a ResultBridge, which maps incoming codes to notifyAdLoaded
 * or notifyAdFailed, wrapping the returned bridge in AdWrapper, FallbackAd or AdAdapter.
 */
package com.bytedance.msdk.core.adapter.bridge;

import android.content.Context;

import com.bykv.bridge.value.set.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.api.model.GeoLocation;
import com.bytedance.msdk.core.MediationCore;
import com.bytedance.msdk.core.bridge.BridgeResult;
import com.bytedance.msdk.core.adapter.custom.base.AdBaseAdapter;
import com.bytedance.msdk.common.thread.ThreadUtils2;
import com.bytedance.msdk.adapter.AdAdapterBase;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.DisplayConfigurer;

public class AdLoadRequest extends AdBaseAdapter {

    /**
     * Sends three calls in a fixed order: 40066 with display values, 40067 with key 50022 set to
     * 0, and 40002 carrying a ResultBridge. The last call is skipped when setting is null, so no
     * result callback is registered in that case. Each step checks caller again on its own.
     */
    private void sendInitEvents(Context context) {
        if (caller != null) {
            final BridgeValues values = BridgeValues.create();
            // The same display arguments, 50000 and 10000, are used on both load-mode paths below,
            // so all three paths send matching display values.
            DisplayConfigurer.configureDisplay(setting, values, 50000, 10000, context);
            caller.call(40066, values.build(), null);
        }

        if (caller != null) {
            final BridgeValues values = BridgeValues.create();
            values.putInt(50022, 0);
            caller.call(40067, values.build(), null);
        }

        if (caller != null && setting != null) {
            final BridgeValues values = BridgeValues.create();
            values.putObject(10004, new ResultBridge(this));
            caller.call(40002, values.build(), null);
        }
    }

    private void sendLoadEvents(Context context) {
        // Collects optional location data; the map stays empty unless the config returns a
        // location.
        final HashMap<String, String> map = new HashMap<>();
        final GeoLocation location = MediationCore.getInstance().getConfig().getLocation();
        if (location != null) {
            map.put("lng", String.valueOf(location.getLongitude()));
            map.put("lat", String.valueOf(location.getLatitude()));
            // Uses whole seconds, not milliseconds; for example 12,345 ms becomes "12".
            map.put("loc_time", String.valueOf(System.currentTimeMillis() / 1000));
        }

        // The map is non-empty only when a location exists, so call 40025 is sent only with
        // coordinates.
        if (map.size() > 0) {
            final BridgeValues values = BridgeValues.create();
            values.putObject(50010, map);
            if (caller != null) {
                caller.call(40025, values.build(), null);
            }
        }

        if (setting != null) {
            // Only ad type 4 looks at the load mode. Any other type, and mode values other than 1
            // or 2, go to sendInitEvents instead.
            if (setting.getAdType() == 4) {
                int state = setting.getLoadMode();
                // In mode 1 the order is: price (40031), display values and ad unit id (40030),
                // shown (40019), ready (40020), extras (40018), and finally the ResultBridge
                // registration (40068) with key 10013 set to 1.
                if (state == 1) {
                    if (setting != null) {
                        if (caller != null) {
                            BridgeValues values = BridgeValues.create();
                            // The price is cast to int, which truncates toward zero; 12.9 becomes
                            // 12.
                            values.putInt(50014, (int) adInfo.getPrice());
                            caller.call(40031, values.build(), null);
                        }

                        if (caller != null) {
                            final BridgeValues values = BridgeValues.create();
                            DisplayConfigurer.configureDisplay(setting, values, 50000, 10000, context);
                            values.putValue(50002, getAdUnitId());
                            caller.call(40030, values.build(), null);
                        }

                        sendShownEvent();
                        sendReadyEvent();

                        if (caller != null) {
                            BridgeValues values = BridgeValues.create();
                            values.putObject(50010, adInfo.getExtraParams());
                            caller.call(40018, values.build(), null);
                        }

                        if (caller != null && adInfo != null) {
                            final BridgeValues values = BridgeValues.create();
                            values.putObject(10004, new ResultBridge(this));
                            values.putInt(10013, 1);
                            caller.call(40068, values.build(), null);
                        }
                    }
                } else if (state == 2) {
                    if (setting != null) {
                        if (caller != null) {
                            final BridgeValues values = BridgeValues.create();
                            DisplayConfigurer.configureDisplay(setting, values, 50000, 10000, context);
                            values.putValue(50002, getAdUnitId());
                            caller.call(40036, values.build(), null);
                        }

                        sendShownEvent();
                        sendReadyEvent();

                        // As in mode 1, the ResultBridge is handed over only after all the other
                        // calls for this mode have been made.
                        if (caller != null && adInfo != null) {
                            final BridgeValues values = BridgeValues.create();
                            values.putObject(10004, new ResultBridge(this));
                            values.putInt(10013, 1);
                            caller.call(40037, values.build(), null);
                        }
                    }
                } else {
                    sendInitEvents(context);
                }
            } else {
                sendInitEvents(context);
            }
        }
    }

    /**
     * Differs from sendShownEvent only in its call code, 40020 instead of 40019. Both send
     * adInfo's extra params under key 50010.
     */
    private void sendReadyEvent() {
        if (caller != null) {
            final BridgeValues values = BridgeValues.create();
            values.putObject(50010, adInfo.getExtraParams());
            caller.call(40020, values.build(), null);
        }
    }

    private void sendShownEvent() {
        if (caller != null) {
            final BridgeValues values = BridgeValues.create();
            values.putObject(50010, adInfo.getExtraParams());
            caller.call(40019, values.build(), null);
        }
    }

    /**
     * In async mode the whole call sequence moves to a worker thread, so requestAd returns before
     * any call has been made.
     */
    @Override
    protected void requestAd(final Context context) {
        if (isAsyncMode()) {
            ThreadUtils2.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    sendLoadEvents(context);
                }
            });
        } else {
            sendLoadEvents(context);
        }
    }

    // Receives load results from the adn bridge and forwards them to the adapter.
    static class ResultBridge implements Bridge {
        /**
         * The adapter whose notify methods receive the results; every path checks it for null
         * except the isPreRender call.
         */
        private AdBaseAdapter callback;
        /**
         * Holds the pre-rendered adapter created on code 60000 until code 60017 reports it as
         * loaded.
         */
        private AdAdapter adapter;
        /**
         * Lets only the first of codes 60008 and 60001 produce a notification; later calls with
         * either code are ignored. Codes 60000 and 60017 do not read this flag.
         */
        private volatile boolean started = false;

        public ResultBridge(AdBaseAdapter callback) {
            this.callback = callback;
        }

        /**
         * Code 60008 reports an AdWrapper, 60001 a failure, 60000 either starts a pre-render or
         * reports a FallbackAd, and 60017 reports the pre-rendered adapter. Any other code does
         * nothing.
         */
        @Override
        public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
            if (i == 60008) {
                if (!started) {
                    started = true;
                    Bridge adn = valueSet.h(50005, Bridge.class);
                    if (callback != null) {
                        // A missing bridge under key 50005 is reported as failure code -999
                        // instead of a loaded ad.
                        if (adn != null) {
                            AdWrapper wrapper = new AdWrapper(callback, adn);
                            ArrayList<AdAdapterBase> ads = new ArrayList<AdAdapterBase>(1);
                            ads.add(wrapper);
                            callback.notifyAdLoaded(ads);
                        } else {
                            callback.notifyAdFailed(-999, "adn return data is null");
                        }
                    }
                }
            } else if (i == 60001) {
                if (!started) {
                    started = true;
                    if (callback != null) {
                        Bridge error = valueSet.h(50006, Bridge.class);
                        // The failure code and message come from the error bridge through
                        // BridgeResult, not from fixed values.
                        BridgeResult result = new BridgeResult(error);
                        callback.notifyAdFailed(result.getCode(), result.getMessage());
                    }
                }
            } else if (i == 60000) {
                Bridge ready = valueSet.h(50005, Bridge.class);
                if (ready != null) {
                    // When pre-rendering, the load is reported later, on code 60017. Otherwise a
                    // FallbackAd is reported right away.
                    if (callback.isPreRender()) {
                        adapter = new AdAdapter(callback, ready);
                        adapter.preRender();
                    } else {
                        if (callback != null) {
                            FallbackAd wrapper = new FallbackAd(callback, ready);
                            ArrayList<AdAdapterBase> ads = new ArrayList<AdAdapterBase>(1);
                            ads.add(wrapper);
                            callback.notifyAdLoaded(ads);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.notifyAdFailed(-999, "adn return data is null");
                    }
                }
            } else if (i == 60017) {
                // If no code 60000 came first with a bridge and pre-rendering on, adapter is still
                // null, so this reports failure -999.
                if (callback != null) {
                    if (adapter != null) {
                        ArrayList<AdAdapterBase> ads = new ArrayList<AdAdapterBase>(1);
                        ads.add(adapter);
                        callback.notifyAdLoaded(ads);
                    } else {
                        callback.notifyAdFailed(-999, "adn return data is null");
                    }
                }
            }
            return null;
        }

        /**
         * Carries no values of its own; it only receives calls.
         */
        @Override
        public ValueSet values() {
            return null;
        }
    }

    /**
     * Read at every step of the load, and copied by AdWrapper from its parent. When it is null,
     * sendLoadEvents sends nothing after the location call.
     */
    public com.bytedance.msdk.core.setting.AdSetting setting;
    /**
     * As written, this returns null, so key 50002 carries null unless a subclass overrides it.
     */
    public java.lang.Object getAdUnitId() { return null; }
    /**
     * As written, this returns false, so requestAd and AdWrapper run synchronously unless a
     * subclass overrides it.
     */
    public boolean isAsyncMode() { return false; }
}
