/*
 * Pushes location, display settings, extra parameters and the app id from the mediation setup to
 * the `caller` bridge, one call per item. It then gives that bridge a `BridgeHandler` through
 * which load results come back. `loadAd` is the entry point and runs `sendAdInfo` either inline or
 * on a `ThreadUtils2` background task, depending on `shouldSwitchThread`. The handler turns
 * incoming results into `notifyAdLoaded`, `notifyAdReady` or `notifyLoadFailed` on this adapter.
 * It wraps the returned bridge in a single `MediationAdWrapper` that is reused across callbacks.
 */
package com.bytedance.msdk.core.mediation.bridge;

import android.content.Context;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.AdAdapterBase;
import com.bytedance.msdk.api.common.GeoLocation;
import com.bytedance.msdk.core.MediationCore;
import com.bytedance.msdk.core.mediation.adapter.loader.AdBaseAdapter;
import com.bytedance.msdk.core.bridge.BridgeResult;
import com.bytedance.msdk.util.thread.ThreadUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.DisplayConfigurer;

/**
 * 向适配器传递一些信息，如广告信息、GPS信息
 */
public class AdInfoReporter extends AdBaseAdapter {


    /**
     * Calls go out in a fixed order: location (40025), then display (40017), then three calls
     * carrying the same extra params (40018, 40019, 40020), then the app id (40001). The handler
     * (40002) is sent last, so every configuration call has already been made when the bridge
     * receives it.
     */
    private void sendAdInfo(Context context) {
        Map<String, String> geoData = new HashMap<>();
        GeoLocation gps = MediationCore.getInstance().getConfig().getLocation();
        if (gps != null) {
            geoData.put("lng", String.valueOf(gps.getLongitude()));
            geoData.put("lat", String.valueOf(gps.getLatitude()));
            // The timestamp is in whole seconds by integer division, e.g. 12345678 ms becomes
            // "12345".
            geoData.put("loc_time", String.valueOf(System.currentTimeMillis() / 1000));
        }
        // `geoData` is filled only when `gps` is non-null, so with no configured location this
        // block and call 40025 are skipped.
        if (geoData.size() > 0) {
            gs in = gs.a();
            in.h(50010, geoData);
            // `caller` is checked again before each call, so a null `caller` skips every call
            // while the location map is still built.
            if (caller != null) {
                caller.call(40025, in.m(), null);
            }
        }
        if (caller != null) {
            gs in = gs.a();
            DisplayConfigurer.configureDisplay(config, in, 50000, 10000, context);
            caller.call(40017, in.m(), null);
        }

        if (caller != null) {
            gs in = gs.a();
            in.h(50010, adInfo.getExtraParams());
            caller.call(40018, in.m(), null);
        }

        if (caller != null) {
            gs in = gs.a();
            in.h(50010, adInfo.getExtraParams());
            caller.call(40019, in.m(), null);
        }


        if (caller != null) {
            gs in = gs.a();
            in.h(50010, adInfo.getExtraParams());
            caller.call(40020, in.m(), null);
        }

        if (caller != null) {
            gs in = gs.a();
            in.i(50003, adInfo.getAppId());
            Map<String, Object> gds = adInfo.getExtraParams();
            // The "gdt" entry is optional: when the extra params are null or lack it, only the app
            // id is sent. When present, its value is converted with `String.valueOf`, so Integer
            // 123 is sent as "123".
            if (gds != null && gds.get("gdt") != null) {
                in.i(50004, String.valueOf(gds.get("gdt")));
            }
            caller.call(40001, in.m(), null);
        }

        if (caller != null) {
            gs in = gs.a();
            // The handler holds this adapter, so later results from the bridge are reported
            // through this instance's notify methods.
            in.h(10004, new BridgeHandler(AdInfoReporter.this));
            caller.call(40002, in.m(), null);
        }
    }

    @Override
    protected void loadAd(final Context context) {
        // `shouldSwitchThread` returns false here, so `sendAdInfo` runs on the caller's thread
        // unless a subclass overrides it. When it returns true, the work is queued and `loadAd`
        // returns before any call is made.
        if (shouldSwitchThread()) {
            ThreadUtils2.runAsync(new Runnable() {
                @Override
                public void run() {
                    sendAdInfo(context);
                }
            });

        } else {
            sendAdInfo(context);
        }
    }

    /**
     * 接收 adn 的加载结果回调
     */
    static class BridgeHandler implements Bridge {

        private AdBaseAdapter loader;
        /**
         * Created lazily on the first 60008 or 60003 callback that carries a bridge and then kept,
         * so a ready callback after a loaded one reports the same wrapper instance.
         */
        private MediationAdWrapper adWrapper;

        public BridgeHandler(AdBaseAdapter loader) {
            this.loader = loader;
        }

        @Override
        public <T> T call(int type, ValueSet in, Class<T> returnType) {
            // 60008 wraps the non-null bridge under key 50005 and reports it as a one-element
            // loaded list. A null bridge becomes failure -999, and nothing happens at all when
            // `loader` is null.
            if (type == 60008) {
                Bridge adn = in.h(50005, Bridge.class);
                if (loader != null) {
                    if (adn != null) {
                        if (adWrapper == null) {
                            adWrapper = new MediationAdWrapper(loader, adn);
                        }
                        ArrayList<AdAdapterBase> adapterBaseList = new ArrayList<>(1);
                        adapterBaseList.add(adWrapper);
                        loader.notifyAdLoaded(adapterBaseList);
                    } else {
                        loader.notifyLoadFailed(-999, "adn return data is null");
                    }
                }
            } else if (type == 60001) {
                //广告加载失败
                if (loader != null) {
                    // 60001 reads the failure under key 50006 and passes the code and message that
                    // `BridgeResult` derives from it to `notifyLoadFailed`.
                    Bridge adn = in.h(50006, Bridge.class);
                    BridgeResult result = new BridgeResult(adn);
                    loader.notifyLoadFailed(result.getCode(), result.getMessage());
                }
            } else if (type == 60003) {
                Bridge adn = in.h(50005, Bridge.class);
                if (loader != null) {
                    if (adn != null) {
                        if (adWrapper == null) {
                            adWrapper = new MediationAdWrapper(loader, adn);
                        }
                        // 60003 reports readiness with the shared wrapper; a missing bridge is
                        // reported as load failure -999, as in 60008.
                        loader.notifyAdReady(adWrapper, null);
                    } else {
                        loader.notifyLoadFailed(-999, "adn return data is null");
                    }
                }
            }
            // Every type returns null and `returnType` is not consulted; unknown types are
            // ignored.
            return null;
        }

        @Override
        public ValueSet values() {
            return null;
        }
    }
    public com.bytedance.msdk.core.setting.AdSetting config;
    public boolean shouldSwitchThread() { return false; }
}
