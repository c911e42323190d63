/*
 * Bridges the QuMeng SDK's splash ads into AnyThink's splash flow, following the same load path as
 * the rewarded adapter but with request type 6. loadCustomNetworkAd reads the slot id and builds
 * the extra bundle with a countdown value. It sends the request only from the success callback
 * passed to QMATInitManager's r. The loaded object is kept in loadedAd, which destory, isAdReady,
 * getNetworkInfoMap and show read. show draws the splash into the caller's container and forwards
 * show, time-out, skip and click events to mImpressionListener.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;
import java.util.Objects;

/**
 * QuMeng 开屏广告适配器
 */
public class QMATSplashAdapter extends CustomSplashAdapter {

    /**
     * Assigned in onADLoaded, even when the SDK passes null, and cleared by destory.
     */
    IMultiAdObject loadedAd;

    /**
     * Only startBiddingRequest sets it to true; onADLoaded passes it to dispatchLoadResult.
     */
    boolean isBidding; //true为竞价， false为非竞价
    private Bundle extraBundle;
    String placementId = "";

    @Override
    public void destory() {
        if (loadedAd != null) {
            loadedAd.destroy();
        }
        loadedAd = null;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        // The extra info is read from the live ad object on each call rather than copied at load
        // time; before a load or after destory, the superclass value is returned.
        if (loadedAd != null) {
            return loadedAd.getExtraInfo();
        }
        return super.getNetworkInfoMap();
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
        return loadedAd != null && loadedAd.isValid();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        placementId = ATInitMediation.p(serverExtra, "adslot_id");
        // A null or empty slot id ends the load before any countdown or SDK work.
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }

        QMATInitManager.getInstance();
        extraBundle = QMATInitManager.extractExtraBundle(localExtra);

        // 传入开屏倒计时，默认5
        int countdownTime = ATInitMediation.f(serverExtra, "countdown", 5);
        // Example: a serverExtra without "countdown" yields the default 5, so the bundle carries
        // countdown_time 5; it is stored before r is called, so the request built in onSuccess
        // includes it.
        extraBundle.putInt("countdown_time", countdownTime);

        QMATInitManager.getInstance().r(context, serverExtra,
                new MediationInitCallback() {
                    @Override
                    public void onSuccess() {
                        QMATInitManager.getInstance().applyTwistSwitch();
                        // 6: 开屏广告类型
                        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                                .adslotID(placementId)
                                .adType(6)
                                .extraBundle(extraBundle)
                                .adLoadListener(new AdRequestParam.ADLoadListener() {
                                    @Override
                                    public void onADLoaded(IMultiAdObject adObject) {
                                        loadedAd = adObject;
                                        // No null or extra-info handling here; the object and the
                                        // bidding flag go straight to dispatchLoadResult.
                                        QMATInitManager.getInstance().dispatchLoadResult(isBidding, adObject, mBiddingListener, mLoadListener);
                                    }

                                    @Override
                                    public void onAdFailed(String err) {
                                        notifyATLoadFail("", err);
                                    }
                                })
                                .build();

                        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
                        // If createAdRequest returns null, no request is sent and no load callback
                        // fires.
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
    public void show(Activity activity, ViewGroup container) {
        // The splash is drawn into the given container; without one, or without a loaded ad, show
        // returns without any callback.
        if (container == null || null == loadedAd) {
            return;
        }
        //传入SplashView
        loadedAd.showSplashView(container, new IMultiAdObject.SplashEventListener() {
            @Override
            public void onObShow() {
                //开屏展示成功
                if (mImpressionListener != null) {
                    mImpressionListener.e();
                }
            }

            @Override
            public void onObTimeOver() {
                //自然展示时间结束
                if (mImpressionListener != null) {
                    mImpressionListener.d();
                }
            }

            @Override
            public void onObSkip() {
                //点击跳过
                mDismissType = 2;
                // A skip and a natural time-out reach the same listener call; setting mDismissType
                // just before it is the only difference between the two paths.
                if (mImpressionListener != null) {
                    mImpressionListener.d();
                }
            }

            @Override
            public void onObClicked() {
                //广告被点击
                if (mImpressionListener != null) {
                    mImpressionListener.c();
                }
            }
        });
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Set before the shared load so that onADLoaded passes true to dispatchLoadResult.
        this.isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }
    public void notifyATLoadFail(java.lang.String p0, java.lang.String p1) { }
}
