/*
 * Wraps a Bridge returned by the remote side as an AdAdapterBase, turning each adapter operation
 * into a Bridge call with a numeric code and a gs value set. Calls coming into this object forward
 * draw events to drawListener. The constructor takes settings and ad info from the listener
 * adapter and registers this object before reading a bid price or adn info. When the listener asks
 * for a thread switch, actions are posted to the UI or a worker thread. Queries then go through
 * ThreadUtils2.submit with a 500 ms wait that falls back to a default value.
 */
package com.bytedance.msdk.core.bridge;

import android.app.Activity;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.api.listener.draw.DrawListener;
import com.bytedance.msdk.api.extra.AdExtraInfo;
import com.bytedance.msdk.api.model.AdInfo2;
import com.bytedance.msdk.base.AdAdapterBase;
import com.bytedance.msdk.core.adapter.custom.base.AdBaseAdapter;
import com.bytedance.msdk.core.setting.AdSetting;
import com.bytedance.msdk.util.thread.ThreadUtils2;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class MediationAdAdapter extends AdAdapterBase implements Bridge {
    private Bridge bridge;
    private AdSetting adSetting;
    private AdInfo2 adInfo;
    private AdBaseAdapter listener;

    /**
     * listener must be non-null because its adSetting and adInfo are read directly. Bidding takes
     * priority, so adn info is fetched only when bidding is off and isAdnInfoEnabled is true.
     */
    public MediationAdAdapter(AdBaseAdapter listener, Bridge value) {
        this.bridge = value;
        this.listener = listener;

        this.adSetting = listener.adSetting;
        this.adInfo = listener.adInfo;

        // Registration with code 40009 is sent before the price or info queries below, passing
        // this object under key 50009.
        registerAdapter();

        if (adSetting != null) {
            //竞价
            if (adSetting.isBidding()) {
                setBidPrice(getBidPrice());
            } else if (adSetting.isAdnInfoEnabled()) {
                setAdnInfo(getAdnInfo());
            }
        }
    }

    private void registerAdapter() {
        if (bridge != null) {
            gs values = gs.a();
            values.h(50009, this);
            bridge.call(40009, values.m(), null);
        }
    }

    @Override
    public boolean isCacheReady() {
        if (bridge != null) {
            // No bridge means the cache is reported as not ready.
            return bridge.call(40012, null, Boolean.class);
        }

        return false;
    }

    /**
     * When price on show is enabled, the adn price is sent with code 40007 before the show request
     * with code 40008, so the price always goes out first.
     */
    private void handleShow(Activity activity) {
        if (adSetting != null) {
            if (adSetting.isSendPriceOnShow()) {
                int adnPrice = getAdnPrice();
                sendPrice(adnPrice);
            }
        }

        sendShowAd(activity);
    }

    @Override
    public void showAd(final Activity activity, TTAdConstant.RitScenes scenes, String params) {
        // With a thread switch, showing is posted to the UI thread and this method returns before
        // the ad is shown.
        if (listener != null && listener.needsThreadSwitch()) {
            ThreadUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleShow(activity);
                }
            });
        } else {
            handleShow(activity);
        }
    }

    @Override
    public void destroy() {
        // The base class is destroyed first, then code 40011 is sent to the bridge.
        super.destroy();
        if (bridge != null) {
            bridge.call(40011, null, Void.class);
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus getReadyStatus() {
        // With a thread switch, the status query runs on a worker and is limited to 500 ms;
        // otherwise the bridge is asked on this thread.
        if (listener != null && listener.needsThreadSwitch()) {
            return getAdReadyStatusWithTimeout();
        } else {
            return getAdReadyStatus();
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public void reportBidResult(Map<String, Object> reportInfo) {
        // Only bidding ads report. The result price is cast to int and sent with code 40013 under
        // key 50007.
        if (adSetting == null) {
            return;
        }
        if (!adSetting.isBidding()) {
            return;
        }
        final int price = (int) getBidResultPrice();
        if (listener != null && listener.needsThreadSwitch()) {
            ThreadUtils2.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    sendLossNotify(price);
                }
            });
        } else {
            sendLossNotify(price);
        }
    }

    @Override
    public void setExtraInfo(final Map<String, Object> extraInfo) {
        if (adSetting == null) {
            return;
        }
        if (!adSetting.isBidding()) {
            return;
        }

        // A null map is dropped. Otherwise it goes to the bridge under key 50010 with code 40014.
        if (extraInfo == null) {
            return;
        }
        if (listener != null && listener.needsThreadSwitch()) {
            ThreadUtils2.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    sendExtraInfo(extraInfo);
                }
            });
        } else {
            sendExtraInfo(extraInfo);
        }
    }

    @Override
    public String getRequestId2() {
        if (listener != null && listener.needsThreadSwitch()) {
            // The timed path can give null on timeout or error, while the direct path gives an
            // empty string when no request id exists.
            return getRequestIdWithTimeout();
        } else {
            return getRequestId();
        }
    }

    @Override
    public <T> T call(int type, ValueSet args, Class<T> retType) {
        // Codes 60002, 60004, 60005 and 60006 forward show, complete, close and click to
        // drawListener. Code 60007 reports a load with extras. Each code is ignored unless
        // drawListener is a DrawListener.
        if (type == 60002) {
            if (drawListener instanceof DrawListener) {
                getRewardAd().onDrawShow();
            }
        } else if (type == 60004) {
            if (drawListener instanceof DrawListener) {
                getRewardAd().onDrawComplete();
            }
        } else if (type == 60005) {
            if (drawListener instanceof DrawListener) {
                getRewardAd().onDrawClose();
            }
        } else if (type == 60006) {
            if (drawListener instanceof DrawListener) {
                getRewardAd().onDrawClick();
            }
        } else if (type == 60007) {
            // The extras are copied into a new map, so the AdExtraInfo keeps its own contents. A
            // missing map gives an empty one.
            final Map<String, Object> extras = args.h(50010, Map.class);
            if (drawListener instanceof DrawListener) {
                final HashMap<String, Object> infoMap = new HashMap<>();
                if (extras != null) {
                    infoMap.putAll(extras);
                }
                // Price and extra data are read from adInfo each time they are requested,
                // defaulting to 0 and an empty string when adInfo is null.
                AdExtraInfo adExtraInfo = new AdExtraInfo() {
                    @Override
                    public float getPrice() {
                        if (adInfo != null) {
                            return adInfo.getPrice();
                        }
                        return 0;
                    }

                    @Override
                    public String getExtraData() {
                        if (adInfo != null) {
                            return adInfo.getExtraData();
                        }
                        return "";
                    }

                    @Override
                    public boolean isAvailable() {
                        return true;
                    }

                    @Override
                    public Map<String, Object> getExtraMap() {
                        return infoMap;
                    }
                };

                getRewardAd().onDrawLoaded(adExtraInfo);
            }
        }
        return null;
    }

    //adnPrice
    private int getAdnPrice() {
        if (bridge == null) {
            return 0;
        }
        // Code 40003 returns the price, and -1 is treated as no price, becoming 0.
        int adnPrice = bridge.call(40003, null, Integer.class);
        if (adnPrice == -1) {
            adnPrice = 0;
        }
        return adnPrice;
    }

    //adnPrice with timeout
    private int getAdnPriceWithTimeout() {
        // Runs getAdnPrice as a ThreadUtils2 task and waits at most 500 ms. A timeout, an
        // exception or a null result gives 0.
        Future<Integer> adnPrice = ThreadUtils2.submit(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return getAdnPrice();
            }
        });

        try {
            Integer integer = adnPrice.get(500, TimeUnit.MILLISECONDS);
            if (integer != null) {
                return integer;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    //adnInfo
    private String getAdnInfo() {
        // Uses the timed path when the listener requires a thread switch, the same rule that
        // getBidPrice and getReadyStatus follow.
        if (listener != null && listener.needsThreadSwitch()) {
            return getAdnInfoWithTimeout();
        } else {
            return getAdnInfoDirect();
        }
    }

    private String getAdnInfoDirect() {
        String adnInfo = "";

        if (bridge == null) {
            return adnInfo;
        }
        // The empty default is kept only when there is no bridge; otherwise the answer to code
        // 40004 is returned as is.
        adnInfo = bridge.call(40004, null, String.class);
        return adnInfo;
    }

    private String getAdnInfoWithTimeout() {
        // Uses the same 500 ms wait as getAdnPriceWithTimeout, returning an empty string on
        // timeout, error or null.
        Future<String> adnInfo = ThreadUtils2.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getAdnInfoDirect();
            }
        });
        try {
            String string = adnInfo.get(500, TimeUnit.MILLISECONDS);
            if (string != null) {
                return string;
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //return bidding info
    private double getBidPrice() {
        // The bid price is the adn price widened to double, so an adn answer of -1 gives 0.0.
        // Without a bridge it is 0, and no call is made.
        if (bridge == null) {
            return 0;
        }
        if (listener != null && listener.needsThreadSwitch()) {
            return getAdnPriceWithTimeout();
        } else {
            return getAdnPrice();
        }
    }

    private String getRequestId() {
        if (bridge != null) {
            // Code 40015 returns a map, and only its request_id entry is used, through toString.
            // Any missing piece gives an empty string.
            Map requestInfo = bridge.call(40015, null, Map.class);
            if (requestInfo != null) {
                Object o = requestInfo.get("request_id");
                if (o != null) {
                    return o.toString();
                }
            }
        }

        return "";
    }

    private String getRequestIdWithTimeout() {
        Future<String> requestId = ThreadUtils2.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getRequestId();
            }
        });

        try {
            // Unlike the other timed queries, this one returns null on timeout or error and
            // catches any Throwable.
            return requestId.get(500, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private void sendPrice(int price) {
        if (bridge != null) {
            gs values = gs.a();
            // The show price (40007) and the loss price (40013) share key 50007.
            values.e(50007, price);
            bridge.call(40007, values.m(), null);
        }
    }

    //show ad
    private void sendShowAd(Activity activity) {
        if (bridge != null) {
            gs values = gs.a();
            values.h(50008, activity);
            bridge.call(40008, values.m(), null);
        }
    }

    private void sendLossNotify(int price) {
        if (bridge != null) {
            gs values = gs.a();
            values.e(50007, price);
            bridge.call(40013, values.m(), Void.class);
        }
    }

    private void sendExtraInfo(Map<String, Object> extra) {
        if (bridge != null) {
            gs values = gs.a();
            values.h(50010, extra);
            bridge.call(40014, values.m(), Void.class);
        }
    }

    private DrawListener getRewardAd() {
        return (DrawListener) drawListener;
    }

    private MediationConstant.AdIsReadyStatus getAdReadyStatus() {
        if (bridge != null) {
            // A true answer to code 40010 maps to AD_IS_READY; false, or no bridge, gives
            // AD_IS_NOT_READY.
            Boolean ready = bridge.call(40010, null, Boolean.class);
            if (ready) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    private MediationConstant.AdIsReadyStatus getAdReadyStatusWithTimeout() {
        Future<MediationConstant.AdIsReadyStatus> adStatus = ThreadUtils2.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                return getAdReadyStatus();
            }
        });

        try {
            // A timeout, an exception or a null status falls back to AD_IS_NOT_READY.
            MediationConstant.AdIsReadyStatus s = adStatus.get(500, TimeUnit.MILLISECONDS);
            if (s != null) {
                return s;
            }
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public ValueSet values() {
        return null;
    }
    public <R> R setBidPrice(double p0) { return null; }
    public <R> R setAdnInfo(java.lang.String p0) { return null; }
    public <R> R getBidResultPrice() { return null; }
    public java.lang.Object drawListener;
}
