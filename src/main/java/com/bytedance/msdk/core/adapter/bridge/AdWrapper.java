/*
 * Wraps one loaded ad's bridge as an AdAdapterBase, and also serves as the Bridge that receives
 * that ad's events. The constructor registers this object with the bridge (40009), then reads the
 * eCPM or the network name depending on the bidding mode. Queries for ready status, eCPM, network
 * name and request id go straight to the bridge. When the parent is in async mode they are instead
 * submitted through ThreadUtils2 and awaited for at most 500 ms, with a default value on failure.
 * Bid notifications move to a worker thread in async mode, and incoming show, click and dismiss
 * codes go to the MediaAd listener.
 */
package com.bytedance.msdk.core.adapter.bridge;

import android.view.View;

import com.bykv.bridge.value.set.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.api.info.AdInfo2;
import com.bytedance.msdk.api.model.ad.listener.MediaAd;
import com.bytedance.msdk.core.adapter.custom.base.AdBaseAdapter;
import com.bytedance.msdk.core.event.AdEventReporter;
import com.bytedance.msdk.core.setting.AdSetting;
import com.bytedance.msdk.common.thread.ThreadUtils2;
import com.bytedance.msdk.adapter.AdAdapterBase;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class AdWrapper extends AdAdapterBase implements Bridge {
    private Bridge bridge;
    private AdInfo2 adInfo;
    /**
     * Provides the setting, adInfo and async mode. It is dereferenced in the constructor, so it
     * must not be null there.
     */
    private AdBaseAdapter parent;
    private AdSetting config;
    /**
     * Volatile, so isDestroyed on another thread sees the write made in markDestroyed.
     */
    private volatile boolean destroyed = false;

    public AdWrapper(AdBaseAdapter parent, Bridge nativeCaller) {
        this.bridge = nativeCaller;
        this.parent = parent;
        this.config = parent.setting;
        this.adInfo = parent.adInfo;
        // Registration comes before the price queries below. Client bidding stores the eCPM,
        // server bidding stores the network name, and any other mode stores neither.
        registerListener();
        if (config != null) {
            if (config.isClientBidding()) {
                setEcpm(getEcpm());
            } else if (config.isServerBidding()) {
                setNetworkName(getNetworkName());
            }
        }
    }

    private void registerListener() {
        if (bridge != null) {
            final BridgeValues values = BridgeValues.create();
            values.putObject(50009, this);
            bridge.call(40009, values.build(), null);
        }
    }

    /**
     * Sends the price under key 50007 with call code 40013.
     */
    private void sendBidPrice(int price) {
        if (bridge != null) {
            final BridgeValues values = BridgeValues.create();
            values.putInt(50007, price);
            bridge.call(40013, values.build(), Void.class);
        }
    }

    public String getNetworkName() {
        if (parent != null && parent.isAsyncMode()) {
            return fetchNetworkNameSafe();
        } else {
            return fetchNetworkName();
        }
    }

    private String fetchNetworkName() {
        // Returns "" only when there is no bridge; a null reply from the bridge is passed through
        // unchanged here.
        if (bridge == null) return "";
        return bridge.call(40004, null, String.class);
    }

    private void notifyAdDismissed() {
        if (bridge != null) {
            bridge.call(40011, null, Void.class);
        }
    }

    /**
     * Widens the int eCPM to double, and returns 0 when there is no bridge.
     */
    private double getEcpm() {
        if (bridge == null) {
            return 0;
        }

        if (parent != null && parent.isAsyncMode()) {
            return fetchEcpmSafe();
        } else {
            return getEcpmRaw();
        }
    }

    /**
     * Any throwable, including the 500 ms timeout, leaves the value at null. The synchronous
     * getRequestId returns "" instead.
     */
    private String fetchRequestId() {
        String value = null;
        final Future<String> requestId = ThreadUtils2.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getRequestId();
            }
        });
        try {
            value = requestId.get(500L, TimeUnit.MILLISECONDS);
        } catch (Throwable throwable) {
        }
        return value;
    }

    /**
     * The cast is reached only after an instanceof MediaAd check in call.
     */
    private MediaAd getMediaAd() {
        return (MediaAd) mediaAd;
    }

    /**
     * Forwards the map under key 50010 with call code 40014.
     */
    private void sendExtras(Map<String, Object> map) {
        if (bridge != null) {
            final BridgeValues values = BridgeValues.create();
            values.putObject(50010, map);
            bridge.call(40014, values.build(), Void.class);
        }
    }

    /**
     * An exception or the timeout yields "", and so does a null result. Future.get does not cancel
     * the task when it times out.
     */
    private String fetchNetworkNameSafe() {
        final Future<String> networkName = ThreadUtils2.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return fetchNetworkName();
            }
        });
        String value;
        try {
            value = networkName.get(500L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return value != null ? value : "";
    }

    /**
     * Reads "request_id" from the map returned by call 40015 and converts it with toString. A
     * missing bridge, map or key gives "".
     */
    public String getRequestId() {
        String value = "";
        if (bridge != null) {
            Map map = bridge.call(40015, null, Map.class);
            if (map != null) {
                Object id = map.get("request_id");
                if (id != null) {
                    return id.toString();
                }
            }
        }
        return value;
    }

    /**
     * Returns 0 on timeout, on an exception or on a null result.
     */
    private int fetchEcpmSafe() {
        final Future<Integer> ecpm = ThreadUtils2.submit(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return getEcpmRaw();
            }
        });
        try {
            Integer value = ecpm.get(500L, TimeUnit.MILLISECONDS);
            if (value != null) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null reply and -1 both become 0. Other values pass through, so 150 stays 150 and -2 stays
     * -2.
     */
    private int getEcpmRaw() {
        if (bridge == null) {
            return 0;
        }
        Integer result = bridge.call(40003, null, Integer.class);
        int value = result != null ? result.intValue() : 0;
        if (value == -1) {
            return 0;
        }
        return value;
    }

    private MediationConstant.AdIsReadyStatus getReadyStatus() {
        if (bridge != null) {
            // Boolean.TRUE.equals treats a null reply as not ready.
            boolean value = Boolean.TRUE.equals(bridge.call(40010, null, Boolean.class));
            if (value) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * A timeout, an exception or a null status all count as not ready.
     */
    private MediationConstant.AdIsReadyStatus getReadyStatusSafe() {

        final Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils2.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                return getReadyStatus();
            }
        });
        try {
            MediationConstant.AdIsReadyStatus status = future.get(500L, TimeUnit.MILLISECONDS);
            if (status != null) {
                return status;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * Asks the bridge for the ad view with code 40035; returns null when there is no bridge.
     */
    private View getAdView() {
        if (bridge != null) {
            return bridge.call(40035, null, View.class);
        }
        return null;
    }

    // Ad events pushed back from the adn bridge.
    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {

        // Code 60009 calls onAdShow, 60006 records a click for the slot and then calls
        // onAdClicked, and 60004 calls onAdDismiss. Without a MediaAd listener, or for any other
        // code, nothing happens.
        if (i == 60009) {
            if (mediaAd instanceof MediaAd) {
                getMediaAd().onAdShow(null);
            }
        } else if (i == 60006) {
            if (mediaAd instanceof MediaAd) {
                if (adInfo != null) {
                    AdEventReporter.recordClick(adInfo.getSlotId());
                }
                getMediaAd().onAdClicked();
            }
        } else if (i == 60004) {
            if (mediaAd instanceof MediaAd) {
                getMediaAd().onAdDismiss(null);
            }
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }

    /**
     * The async path waits at most 500 ms and falls back to not ready.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReady() {
        if (parent != null && parent.isAsyncMode()) {
            return getReadyStatusSafe();
        } else {
            return getReadyStatus();
        }
    }

    @Override
    public View getView() {
        return getAdView();
    }

    /**
     * Acts only under client bidding. The price is read and truncated to int before any thread
     * hop, so the worker sends the value from the time of the call.
     */
    @Override
    public void notifyBidWin(final Map<String, Object> map) {
        if (config == null) {
            return;
        }
        if (!config.isClientBidding()) {
            return;
        }
        int price = (int) getBidPrice();
        if (parent != null && parent.isAsyncMode()) {
            ThreadUtils2.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    sendBidPrice(price);
                }
            });
        } else {
            sendBidPrice(price);
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Marks the wrapper destroyed before posting the dismissal call 40011 to a background thread,
     * so the caller does not wait on the bridge.
     */
    @Override
    public void markDestroyed() {
        super.markDestroyed();
        destroyed = true;
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                notifyAdDismissed();
            }
        });
    }

    /**
     * Acts only under client bidding with a non-null map, which is forwarded as is through
     * sendExtras.
     */
    @Override
    public void notifyBidLoss(final Map<String, Object> map) {
        if (config == null) {
            return;
        }
        if (!config.isClientBidding()) {
            return;
        }
        if (map == null) {
            return;
        }
        if (parent != null && parent.isAsyncMode()) {
            ThreadUtils2.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    sendExtras(map);
                }
            });
        } else {
            sendExtras(map);
        }
    }

    /**
     * In async mode a timeout gives null, while the synchronous path never returns null.
     */
    @Override
    public String getRequestIdValue() {
        if (parent != null && parent.isAsyncMode()) {
            return fetchRequestId();
        } else {
            return getRequestId();
        }
    }
}
