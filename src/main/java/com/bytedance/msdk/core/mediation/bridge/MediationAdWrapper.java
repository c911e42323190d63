/*
 * Wraps a bridge returned by an ad network as an `AdAdapterBase`. It turns adapter operations
 * (show, destroy, readiness, expiry, price, network name, request id, win-price and bid-extra
 * reports) into numbered calls on that bridge. It also turns the bridge's callbacks into
 * `BannerListener` events. The constructor registers this object with the bridge and then records
 * a price or a network name depending on `config`. When the loader's `shouldSwitchThread` is true,
 * queries run on a `ThreadUtils2` task with a 500 ms wait and show and destroy are posted to the
 * UI thread; otherwise everything runs inline.
 */
package com.bytedance.msdk.core.mediation.bridge;

import android.app.Activity;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.AdAdapterBase;
import com.bytedance.msdk.api.listener.banner.BannerListener;
import com.bytedance.msdk.api.info.AdExtraInfo;
import com.bytedance.msdk.api.model.AdInfo2;
import com.bytedance.msdk.core.mediation.adapter.loader.AdBaseAdapter;
import com.bytedance.msdk.core.setting.AdSetting;
import com.bytedance.msdk.util.thread.ThreadUtils2;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class MediationAdWrapper extends AdAdapterBase implements Bridge {

    private Bridge adnBridge;
    private AdBaseAdapter loader;
    private AdSetting config;
    private AdInfo2 adInfo;

    /**
     * `loader` must be non-null because its `config` and `adInfo` are read without a check.
     * `registerAdapter` sends this wrapper to the bridge before any price, name or bid-type query
     * is made.
     */
    public MediationAdWrapper(AdBaseAdapter loader, Bridge adn) {
        this.adnBridge = adn;
        this.loader = loader;
        this.config = loader.config;
        this.adInfo = loader.adInfo;
        registerAdapter();
        if (config != null) {
            // Bidding takes precedence: a config that is both bidding and multi-bidding gets only
            // a price, not a network name.
            if (config.isBidding()) {
                setPrice(getPrice());
            } else if (config.isMultiBidding()) {
                setNetworkName(resolveNetworkName());
            }
        }

        // Bid type 2 sets ad type 5 and then sends preload (40022) before start (40023). A null
        // bridge yields bid type 0, so this block is skipped.
        if (getBidType() == 2) {
            setAdType(5);
            notifyPreload();
            notifyAdStart();
        }
    }

    private void notifyAdStart() {
        if (adnBridge != null) {
            adnBridge.call(40023, null, Void.class);
        }
    }


    private void reportEcpm(int ecpm) {
        if (adnBridge != null) {
            gs in = gs.a();
            in.e(50007, ecpm);
            adnBridge.call(40013, in.m(), Void.class);
        }
    }

    /**
     * Falls back to an empty string when the bridge is null, when it returns no map, or when the
     * map has no "request_id". Any other value is turned into text with `toString`.
     */
    private String fetchRequestId() {
        if (adnBridge != null) {
            Map<String, Object> extra = adnBridge.call(40015, null, Map.class);
            if (extra != null) {
                Object requestId = extra.get("request_id");
                if (requestId != null) {
                    return requestId.toString();
                }
            }
        }
        return "";
    }

    private double getPrice() {
        if (adnBridge == null) {
            return 0;
        }
        // With thread switching, the price is read through `getPriceSync`, so a slow bridge costs
        // at most 500 ms and yields 0 on timeout.
        if (loader != null && loader.shouldSwitchThread()) {
            return getPriceSync();
        } else {
            return getEcpmFromSdk();
        }
    }

    private BannerListener getAdListener() {
        return (BannerListener) adListener;
    }

    /**
     * Waits up to 500 ms for `getEcpmFromSdk` on a `ThreadUtils2` task. A timeout, interruption or
     * thrown error is printed and the price stays 0.
     */
    private int getPriceSync() {
        int ecpm = 0;
        Future<Integer> future = ThreadUtils2.submit(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return getEcpmFromSdk();
            }
        });
        try {
            Integer res = future.get(500, TimeUnit.MILLISECONDS);
            if (res != null) {
                ecpm = res;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ecpm;
    }

    public String getNetworkName() {
        if (adnBridge == null) {
            return "";
        }
        // May return null if the bridge answers so; `getNetworkNameAsync` turns null into an empty
        // string, but this path passes it through.
        return adnBridge.call(40004, null, String.class);
    }

    private void notifyPreload() {
        if (adnBridge != null) {
            adnBridge.call(40022, null, Void.class);
        }
    }

    /**
     * Uses the same 500 ms pattern as `getPriceSync`: any failure or null answer reports
     * `AD_IS_NOT_READY` instead of throwing.
     */
    private MediationConstant.AdIsReadyStatus getReadyStatusAsync() {
        MediationConstant.AdIsReadyStatus readyStatus = MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils2.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                return getReadyStatus();
            }
        });
        try {
            MediationConstant.AdIsReadyStatus res = future.get(500, TimeUnit.MILLISECONDS);
            if (res != null) {
                readyStatus = res;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readyStatus;
    }

    private void notifyAdClosed() {
        if (adnBridge != null) {
            adnBridge.call(40011, null, Void.class);
        }
    }

    private int getEcpmFromSdk() {
        if (adnBridge == null) {
            return 0;
        }
        int ecpm = adnBridge.call(40003, null, Integer.class);
        // The value -1 from the bridge is normalised to 0, so callers see 0 both for that value
        // and for a missing bridge; e.g. 150 passes through unchanged.
        if (ecpm == -1) {
            ecpm = 0;
        }
        return ecpm;
    }

    private MediationConstant.AdIsReadyStatus getReadyStatus() {
        // Ready only when the bridge exists and answers 40010 with true; the short-circuit keeps a
        // null bridge from being called.
        if (adnBridge != null && adnBridge.call(40010, null, Boolean.class)) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    private void registerAdapter() {
        if (adnBridge != null) {
            gs in = gs.a();
            // Hands this wrapper, itself a `Bridge`, to the network's bridge under key 50009.
            in.h(50009, this);
            adnBridge.call(40009, in.m(), null);
        }
    }

    private int getBidType() {
        int type = 0;
        if (adnBridge != null) {
            type = adnBridge.call(40021, null, Integer.class);
        }
        return type;
    }

    /**
     * Uses the same 500 ms wait as the other async helpers; a timeout or a null name yields an
     * empty string.
     */
    private String getNetworkNameAsync() {
        String realPrice = "";
        Future<String> future = ThreadUtils2.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getNetworkName();
            }
        });
        try {
            String res = future.get(500, TimeUnit.MILLISECONDS);
            if (res != null) {
                realPrice = res;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realPrice;
    }

    private String resolveNetworkName() {
        if (loader != null && loader.shouldSwitchThread()) {
            return getNetworkNameAsync();
        } else {
            return getNetworkName();
        }
    }


    /**
     * Unlike `fetchRequestId`, this returns null rather than an empty string when the wait fails
     * or exceeds 500 ms.
     */
    private String fetchRequestIdAsync() {
        Future<String> future = ThreadUtils2.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return fetchRequestId();
            }
        });
        try {
            return future.get(500,
                    TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public <T> T call(int type, ValueSet in, Class<T> returnType) {
        // Callbacks from the bridge: 60009, 60004, 60005, 60006 and 60010 map one-to-one to
        // collapse, destroy, click, expand and show on the listener. Each is dropped when no
        // listener is set.
        if (type == 60009) {
            if (getAdListener() != null) {
                getAdListener().onBannerCollapse();
            }
        } else if (type == 60004) {
            if (getAdListener() != null) {
                getAdListener().onBannerDestroy();
            }
        } else if (type == 60005) {
            if (getAdListener() != null) {
                getAdListener().onBannerClicked();
            }
        } else if (type == 60006) {
            if (getAdListener() != null) {
                getAdListener().onBannerExpand();
            }
        } else if (type == 60010) {
            if (getAdListener() != null) {
                getAdListener().onBannerShow();
            }
        } else if (type == 60007) {
            // 60007 copies the entries under key 50010 into a new map, so later changes to the
            // bridge's map are not seen by the listener. Null extras give an empty map.
            Map<String, Object> extras = in.h(50010, Map.class);
            //加载完成
            if (getAdListener() != null) {
                final Map<String, Object> extras1 = new HashMap<>();
                if (extras != null) {
                    extras1.putAll(extras);
                }
                // Price and slot id are read from `adInfo` each time they are asked for, not at
                // load time, falling back to 0 and an empty string. `isValid` always reports true.
                AdExtraInfo extraInfo = new AdExtraInfo() {
                    @Override
                    public float getPrice() {
                        if(adInfo!= null){
                            return adInfo.getPrice();
                        }
                        return 0;
                    }

                    @Override
                    public Map<String, Object> getExtraData() {
                        return extras1;
                    }

                    @Override
                    public String getSlotId() {
                        if(adInfo!= null){
                            return adInfo.getSlotId();
                        }
                        return "";
                    }

                    @Override
                    public boolean isValid() {
                        return true;
                    }
                };
                getAdListener().onBannerLoaded(extraInfo);
            }
        }
        // Every type returns null and `returnType` is ignored; unknown types do nothing.
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }

    @Override
    public MediationConstant.AdIsReadyStatus getAdReadyStatus() {
        if (loader != null && loader.shouldSwitchThread()) {
            return getReadyStatusAsync();
        } else {
            return getReadyStatus();
        }
    }

    private void showAdSafely(Activity activity) {
        showAd(activity);
    }

    private void sendExtraInfo(Map<String, Object> extras) {
        if (adnBridge != null) {
            gs in = gs.a();
            in.h(50010, extras);
            adnBridge.call(40014, in.m(), Void.class);
        }
    }

    private void showAd(Activity activity) {
        if (adnBridge != null) {
            gs in = gs.a();
            in.h(50008, activity);
            // The activity goes to the bridge under key 50008 with call 40008; nothing is sent
            // when the bridge is null.
            adnBridge.call(40008, in.m(), null);
        }
    }

    @Override
    public void reportWinPrice(Map<String, Object> extra) {
        // Only bidding configs report. The price comes from `getEcpm` on the calling thread before
        // any thread switch, so a background task only performs the send of call 40013.
        if (config == null) {
            return;
        }
        if (!config.isBidding()) {
            return;
        }
        final int price = (int) getEcpm();
        if (loader != null && loader.shouldSwitchThread()) {
            ThreadUtils2.runAsync(new Runnable() {
                @Override
                public void run() {
                    reportEcpm(price);
                }
            });
        } else {
            reportEcpm(price);
        }
    }


    @Override
    public boolean isAdExpired() {
        // Expiry is whatever the bridge answers for 40012; without a bridge the ad is never
        // reported as expired.
        if (adnBridge != null) {
            return adnBridge.call(40012, null, Boolean.class);
        }
        return false;
    }

    @Override
    public void destroy() {
        // `super.destroy` runs first on the calling thread; the close call 40011 is then either
        // posted to the UI thread or made inline.
        super.destroy();
        if (loader != null && loader.shouldSwitchThread()) {
            ThreadUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyAdClosed();
                }
            });
        } else {
            notifyAdClosed();
        }
    }

    @Override
    public boolean isBridgeAdapter() {
        return true;
    }

    @Override
    public void show(final Activity activity, TTAdConstant.RitScenes scene, String extra) {

        // When switching threads, the show is posted to the UI thread, so this method returns
        // before the bridge receives the activity.
        if (loader != null && loader.shouldSwitchThread()) {
            ThreadUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAdSafely(activity);
                }
            });
        } else {
            showAdSafely(activity);
        }
    }

    @Override
    public String getRequestId() {
        if (loader != null && loader.shouldSwitchThread()) {
            return fetchRequestIdAsync();
        } else {
            return fetchRequestId();
        }
    }


    @Override
    public void reportBidExtra(Map<String, Object> extra) {
        // Requires a bidding config and a non-null map. The same map reference is sent under key
        // 50010 with call 40014, on a background task when switching threads.
        if (config == null) {
            return;
        }
        if (!config.isBidding()) {
            return;
        }
        if (extra == null) {
            return;
        }
        if (loader != null && loader.shouldSwitchThread()) {
            ThreadUtils2.runAsync(new Runnable() {
                @Override
                public void run() {
                    sendExtraInfo(extra);
                }
            });
        } else {
            sendExtraInfo(extra);
        }
    }
    public <R> R setPrice(double p0) { return null; }
    public <R> R setNetworkName(java.lang.String p0) { return null; }
    public <R> R setAdType(int p0) { return null; }
    /**
     * `getAdListener` casts this to `BannerListener`, so it must hold a `BannerListener` or null
     * for the callbacks in `call` to work.
     */
    public java.lang.Object adListener;
    public <R> R getEcpm() { return null; }
}
