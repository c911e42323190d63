/*
 * Connects EvvitraRewardedVideoAd to the AnyThink custom reward video adapter API. Both
 * startBiddingRequest and loadCustomNetworkAd check the context and server extras, read the slot
 * id, initialise the shared init manager and call loadAd. loadAd builds the ad, installs one
 * anonymous listener and starts the request. The listener then drives the flow: a load success
 * stores the bid price, a render success marks the ad ready and reports that price, and clicks,
 * exposure, reward, completion and close go to the impression listener. show and isAdReady depend
 * on the readiness flag, and destory releases the ad.
 */
package cn.evvitra.ad.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.reward.EvvitraRewardVideoListener;
import cn.evvitra.ad.inland.core.reward.EvvitraRewardedVideoAd;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;
import java.util.Objects;

import app.util.DoubleAppender;
import app.util.EvvitraBoolLogger;
import app.util.EvvitraThrowableLogger;

public class EvvitraTopOnRewardVideoAdapter extends CustomRewardVideoAdapter {
    /**
     * Assigned only by loadAd and cleared by destory; show, isAdReady and the listener callbacks
     * all act on whichever instance is current.
     */
    private EvvitraRewardedVideoAd rewardedVideoAd;
    /**
     * Cleared by each loadAd and set back to true only by onAdRenderSuccess; isAdReady, and
     * through it show, require it.
     */
    private boolean rewardReady;
    private String placementId;
    /**
     * Written in onAdLoadSuccess and read in onAdRenderSuccess, so it stays 0.0 until the first
     * load success.
     */
    private double bidPrice;

    @Override
    public void destory() {
        LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  destory");
        try {
            if (rewardedVideoAd != null) {
                // Detach the listener before releasing the ad
                rewardedVideoAd.d(null);
                rewardedVideoAd.a();
                rewardedVideoAd = null;
            }
        } catch (Exception e) {
            LogEvvitra.e(TextBuilder.newStringBuilder("EvvitraTopOnRewardVideoAdapter destory Exception=").append(e.getMessage()).toString());
        }
    }

    @Override
    public void show(Activity activity) {
        LogEvvitra.e(TextBuilder.newStringBuilder("EvvitraTopOnRewardVideoAdapter  show mEvvitraRewardedVideoAd != null").append(rewardedVideoAd != null).append("isAdReady()=").append(isAdReady()).toString());
        if (rewardedVideoAd != null && isAdReady()) {
            rewardedVideoAd.e(activity);
        }
    }

    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serverExtra, Map<String, Object> localServerExtra, final ATBiddingListener biddingListener) {
        if (context != null && serverExtra != null) {
            placementId = BiddingHelper.extractSlotId(serverExtra);
            if (TextUtils.isEmpty(placementId)) {
                BiddingHelper.reportLoadError(mBiddingListener, "The slot_ID of Evvitra can not be null.");
            } else {
                EvvitraTopOnInitManager.getInstance().initWithUserId(context.getApplicationContext(), serverExtra, mUserId);
                LogEvvitra.e("EvvitraTopOnRewardVideoAdapter startBiddingRequest placementId=" + placementId + " this=" + this);
                // A Throwable from loadAd is logged and passed to mBiddingListener.c instead of
                // leaving this method.
                try {
                    loadAd(context, placementId);
                } catch (Throwable throwable) {
                    EvvitraThrowableLogger.logEvvitraThrowable(throwable, TextBuilder.newStringBuilder("EvvitraTopOnRewardVideoAdapter startBid Throwable="));
                    if (mBiddingListener != null) {
                        mBiddingListener.c(ATBiddingResult.f(throwable.getMessage()));
                    }
                }
            }
        } else {
            BiddingHelper.reportLoadError(mBiddingListener, "The context or serverExtra of Evvitra can not be null");
        }
        return true;
    }

    /**
     * Each call replaces rewardedVideoAd with a new instance, so later callbacks, show and destory
     * refer to the newest ad.
     */
    private void loadAd(Context context, String placementId) {
        LogEvvitra.e("EvvitraTopOnRewardVideoAdapter startLoad");
        EvvitraSlotConfig config = new EvvitraSlotConfig.Builder().setSlotID(placementId).setSize(1080, 1920).setTolerateTime(4).setImageScale(3).build();
        rewardedVideoAd = new EvvitraRewardedVideoAd(context, config);
        // The anonymous listener reads mBiddingListener, mLoadListener and mImpressionListener
        // when each callback runs, not when it is registered, so listeners set after loadAd still
        // receive events.
        rewardedVideoAd.d(new EvvitraRewardVideoListener() {
            @Override
            public void a(EvvitraAdError error) {
                LogEvvitra.e(TextBuilder.newStringBuilder("EvvitraTopOnRewardVideoAdapter  onAdRenderFailure").append(error.getCode()).append(error.getDesc()).toString());
                if (mImpressionListener != null) {
                    mImpressionListener.k(error.getCode() + "", TextBuilder.newStringBuilder("").append(error.getDesc()).toString());
                }
            }

            @Override
            public void b(EvvitraAdError error) {
                LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  onAdShowFailure");
                if (mImpressionListener != null) {
                    mImpressionListener.k(error.getCode() + "", TextBuilder.newStringBuilder("").append(error.getDesc()).toString());
                }
            }

            @Override
            public void c(EvvitraAdError error) {
                LogEvvitra.e(TextBuilder.newStringBuilder("EvvitraTopOnRewardVideoAdapter  onAdLoadFailure").append(error.getCode()).append(error.getDesc()).toString());
                if (mBiddingListener != null) {
                    mBiddingListener.c(ATBiddingResult.f(error.getDesc()));
                }
                if (mLoadListener != null) {
                    mLoadListener.b(error.getCode() + "", TextBuilder.newStringBuilder("").append(error.getDesc()).toString());
                }
            }

            @Override
            public void d(EvvitraAdError error) {
                LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  onAdRenderSuccess");
                if (mImpressionListener != null) {
                    mImpressionListener.k(error.getCode() + "", TextBuilder.newStringBuilder("").append(error.getDesc()).toString());
                }
            }

            @Override
            public void onAdRenderSuccess() {
                LogEvvitra.e(TextBuilder.newStringBuilder("EvvitraTopOnRewardVideoAdapter  onAdRenderSuccess").append(bidPrice).toString());
                rewardReady = true;
                if (mBiddingListener != null) {
                    mBiddingListener.b(ATBiddingResult.h(bidPrice, "", new RewardBiddingNotice(), ATAdConst.CURRENCY.RMB), null);
                }
                if (mLoadListener != null) {
                    mLoadListener.c();
                }
            }

            @Override
            public void onAdClick() {
                LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  onAdClick");
                if (mImpressionListener != null) {
                    mImpressionListener.l();
                }
            }

            @Override
            public void onAdClose() {
                LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  onAdClose");
                if (mImpressionListener != null) {
                    mImpressionListener.f();
                }
            }

            @Override
            public void onAdExposure() {
                LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  onRewardedVideoImpression");
                if (mImpressionListener != null) {
                    mImpressionListener.p();
                }
            }

            @Override
            public void onAdLoadSuccess(double ecpm) {
                EvvitraBoolLogger.logEvvitraBool(DoubleAppender.buildWithDouble("EvvitraTopOnRewardVideoAdapter  onAdLoadSuccess", ecpm, " null!=mBiddingListener"), mBiddingListener != null);
                bidPrice = ecpm / 100;
                if (rewardedVideoAd != null) {
                    rewardedVideoAd.c(0, EvvitraBidderSource.OtherReason);
                }
                if (mLoadListener != null) {
                    mLoadListener.a();
                }
            }

            @Override
            public void onAdReward() {
                LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  onAdReward");
                if (mImpressionListener != null) {
                    mImpressionListener.n();
                }
            }

            @Override
            public void onAdVideoSkip() {
                LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  onAdVideoSkip");
            }

            @Override
            public void onVideoCompleted() {
                LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  onVideoCompleted");
                if (mImpressionListener != null) {
                    mImpressionListener.r();
                }
            }

            @Override
            public void onVideoStart() {
                LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  onRewardedVideoAdStart");
            }
        });
        rewardedVideoAd.b();
        rewardReady = false;
        LogEvvitra.e("EvvitraTopOnRewardVideoAdapter loadRewardedVideo");
    }

    @Override
    public String getNetworkName() {
        Objects.requireNonNull(EvvitraTopOnInitManager.getInstance());
        return "Menta SDK";
    }

    @Override
    public String getNetworkPlacementId() {
        // Null before any request, since the field has no initialiser; after a request it holds
        // whatever extractSlotId returned.
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return EvvitraTopOnInitManager.getInstance().getSdkVersion();
    }

    @Override
    public boolean isAdReady() {
        if (rewardedVideoAd != null && rewardReady) {
            LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  isAdReady() return true");
            return true;
        }
        LogEvvitra.e("EvvitraTopOnRewardVideoAdapter isAdReady=false");
        return false;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if (context == null || serverExtra == null) {
            BiddingHelper.reportLoadError(mBiddingListener, "The context or serverExtra of Evvitra can not be null");
            return;
        }
        placementId = BiddingHelper.extractSlotId(serverExtra);
        if (TextUtils.isEmpty(placementId)) {
            BiddingHelper.reportLoadError(mBiddingListener, "The slot_ID of Evvitra can not be null.");
            return;
        }
        EvvitraTopOnInitManager.getInstance().initWithUserId(context.getApplicationContext(), serverExtra, mUserId);
        LogEvvitra.e("EvvitraTopOnRewardVideoAdapter loadCustomNetworkAd");
        LogEvvitra.e("EvvitraTopOnRewardVideoAdapter unit_id = " + placementId + " this=" + this);
        loadAd(context, placementId);
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean hasConsent, boolean personalized) {
        EvvitraTopOnInitManager.getInstance().applyUserDataConsent(context, hasConsent, personalized);
        return false;
    }
    /**
     * Public so it can be assigned from outside; whatever it holds when a request starts is what
     * initWithUserId receives.
     */
    public java.lang.String mUserId;
}
