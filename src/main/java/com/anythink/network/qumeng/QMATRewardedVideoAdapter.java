/*
 * Bridges the QuMeng SDK's rewarded video ads into AnyThink's rewarded video flow.
 * loadCustomNetworkAd reads the "adslot_id" slot from serverExtra and builds a request bundle from
 * localExtra. Only from the success callback passed to QMATInitManager's r does it build an
 * AdRequestParam of type 4 and send it. The loaded IMultiAdObject is kept in loadedAd, which
 * isAdReady, show and destory read, and its extra info is copied into networkInfo.
 * startBiddingRequest sets isBidding and then runs the same load, and show forwards the SDK's
 * playback callbacks to mImpressionListener while adding reward data to networkInfo.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * QuMeng 激励视频广告适配器
 */
public class QMATRewardedVideoAdapter extends CustomRewardVideoAdapter {

    /**
     * Set in onADLoaded and cleared by destory; null means nothing is loaded or the ad was
     * released, which isAdReady and show both check.
     */
    IMultiAdObject loadedAd;

    /**
     * Kept as a field because it is built during the load but read later inside the asynchronous
     * init callback.
     */
    private Bundle extraBundle;
    /**
     * Starts as an empty string; each load overwrites it with the "adslot_id" value before the
     * emptiness check, even when that load then stops.
     */
    String placementId = "";
    /**
     * Copy of the loaded ad's extra info, later extended by onReward; stays null until a load
     * supplies non-null extra info or a reward arrives.
     */
    Map<String, Object> networkInfo;
    /**
     * Defaults to false and only startBiddingRequest sets it to true; nothing in this class resets
     * it.
     */
    boolean isBidding; //true为竞价， false为非竞价

    @Override
    public void destory() {
        // Releases the SDK object and drops the reference, so afterwards isAdReady returns false
        // and show does nothing until another load.
        if (loadedAd != null) {
            loadedAd.destroy();
        }
        loadedAd = null;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return networkInfo;
    }

    @Override
    public String getNetworkName() {
        Objects.requireNonNull(QMATInitManager.getInstance());
        return "QuMeng";
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        Objects.requireNonNull(QMATInitManager.getInstance());
        return AiClkAdManager.getSdkVersion();
    }

    @Override
    public boolean isAdReady() {
        // Needs both a stored object and the SDK's own validity check, so an ad that was loaded
        // but is no longer valid reports not ready.
        return loadedAd != null && loadedAd.isValid();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        placementId = ATInitMediation.p(serverExtra, "adslot_id");
        // TextUtils.isEmpty treats null and "" alike; either ends the load before any SDK work.
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }

        QMATInitManager.getInstance();
        // Built before r is called so the success callback can hand it to the request builder.
        extraBundle = QMATInitManager.extractExtraBundle(localExtra);
        QMATInitManager.getInstance().r(context, serverExtra,
                new MediationInitCallback() {
                    @Override
                    public void onSuccess() {
                        QMATInitManager.getInstance().applyTwistSwitch();
                        // 4: 激励视频广告类型
                        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                                .adslotID(placementId)
                                .adType(4)
                                .extraBundle(extraBundle)
                                .adLoadListener(new AdRequestParam.ADLoadListener() {
                                    @Override
                                    public void onADLoaded(IMultiAdObject adObject) {
                                        loadedAd = adObject;
                                        // This null check guards only the extra-info copy;
                                        // dispatchLoadResult below still runs when adObject is
                                        // null.
                                        if (loadedAd != null) {
                                            // Any failure while reading extra info is printed and
                                            // swallowed, so the load result is still dispatched.
                                            try {
                                                Map<String, Object> extraInfo = loadedAd.getExtraInfo();
                                                if (extraInfo != null) {
                                                    // A new HashMap is made so the puts in onReward
                                                    // change this adapter's map, not the map the SDK
                                                    // returned.
                                                    networkInfo = new HashMap<>(extraInfo);
                                                }
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        QMATInitManager.getInstance().dispatchLoadResult(isBidding, adObject, mBiddingListener, mLoadListener);
                                    }

                                    @Override
                                    public void onAdFailed(String err) {
                                        notifyATLoadFail("", err);
                                    }
                                })
                                .build();

                        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
                        // If createAdRequest returns null, no request is sent and neither load
                        // callback fires.
                        if (null != adRequest) {
                            adRequest.invokeADV(adRequestParam);
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        notifyATLoadFail("", reason);
                    }
                });
    }

    @Override
    public void show(Activity activity) {
        // Returns without any callback when there is no activity or no loaded ad.
        if (activity == null || null == loadedAd) {
            return;
        }

        loadedAd.showRewardVideo(activity, new AdRequestParam.ADRewardVideoListener() {
            @Override
            public void onAdShow(Bundle bundle) {
                //广告展示
                if (mImpressionListener != null) {
                    mImpressionListener.p();
                }
            }

            @Override
            public void onAdClose(Bundle bundle) {
                //激励视频关闭回调
                if (mImpressionListener != null) {
                    mImpressionListener.f();
                }
            }

            @Override
            public void onVideoComplete(Bundle bundle) {
                //视频播放完成
                if (mImpressionListener != null) {
                    mImpressionListener.r();
                }
            }

            @Override
            public void onReward(Bundle bundle) {
                // Reward data is stored before mImpressionListener is notified, so a
                // getNetworkInfoMap call made from that listener would already see it; an
                // exception here is printed and the notification still happens.
                try {
                    if (networkInfo == null) {
                        networkInfo = new HashMap<>();
                    }

                    if (bundle != null) {
                        Map<String, Object> map = new HashMap<>();
                        // The SDK bundle is nested as "qm_bundle" inside an "at_reward_info" map;
                        // a null bundle leaves networkInfo without that entry.
                        map.put("qm_bundle", bundle);
                        networkInfo.put("at_reward_info", map);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                //达到激励条件
                if (mImpressionListener != null) {
                    mImpressionListener.n();
                }
            }

            @Override
            public void onAdClick(Bundle bundle) {
                //视频被点击
                if (mImpressionListener != null) {
                    mImpressionListener.l();
                }
            }

            @Override
            public void onSkippedVideo(Bundle bundle) {
                //用户跳过激励视频广告
                mDismissType = 2;
            }

            @Override
            public void onVideoError(Bundle bundle) {
                //激励视频广告播放出错
                if (mImpressionListener != null) {
                    mImpressionListener.k("", "Callback onVideoError");
                }
            }
        });
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Must be set before loadCustomNetworkAd, because onADLoaded reads the flag when it
        // dispatches the result.
        this.isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        // Returns true once the load has started; its outcome arrives later through the load
        // callbacks.
        return true;
    }
    public void notifyATLoadFail(java.lang.String p0, java.lang.String p1) { }
}
