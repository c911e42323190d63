/*
 * Connects EvvitraSplashAd to the AnyThink custom splash adapter API, along the same path as the
 * reward video adapter. Both entry points check their input, read the slot id, initialise the
 * shared init manager and call loadAd. loadAd builds the ad with one anonymous listener. A load
 * success stores the bid price, a render success sets splashReady and reports the bid with a
 * SplashBiddingNotice, and clicks, exposure, close and skip go to the impression listener. show
 * renders into the caller's ViewGroup and destory releases the ad.
 */
package cn.evvitra.ad.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.splash.EvvitraSplashAd;
import cn.evvitra.ad.inland.core.splash.EvvitraSplashListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ErrorCode;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;
import java.util.Objects;

import app.util.EvvitraBoolLogger;
import app.util.EvvitraThrowableLogger;

public class EvvitraTopOnSplashAdapter extends CustomSplashAdapter {
    private EvvitraSplashAd splashAd;
    /**
     * Initialised so that getNetworkPlacementId returns a non-null value even before any request.
     */
    private String placementId = "";
    /**
     * Set true only by onAdRenderSuccess and cleared by each loadAd; isAdReady reads it, show does
     * not.
     */
    private boolean splashReady;
    /**
     * Written by onAdLoadSuccess and reported by onAdRenderSuccess, so it stays 0.0 until the
     * first load success.
     */
    private double bidPrice;

    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serverExtra, Map<String, Object> localServerExtra, final ATBiddingListener biddingListener) {
        if (context != null && serverExtra != null) {
            placementId = BiddingHelper.extractSlotId(serverExtra);
            if (TextUtils.isEmpty(placementId)) {
                BiddingHelper.reportLoadError(mBiddingListener, "The slot_ID of Evvitra can not be null.");
            } else {
                EvvitraTopOnInitManager.getInstance().initWithUserId(context.getApplicationContext(), serverExtra, mUserId);
                LogEvvitra.e("EvvitraTopOnSplashAdapter startBiddingRequest placementId=" + placementId + " this=" + this);
                try {
                    loadAd(context, placementId);
                } catch (Throwable throwable) {
                    EvvitraThrowableLogger.logEvvitraThrowable(throwable, TextBuilder.newStringBuilder("EvvitraTopOnSplashAdapter startBid Throwable="));
                    if (mBiddingListener != null) {
                        mBiddingListener.b(ATBiddingResult.f(throwable.getMessage()), null);
                    }
                }
            }
        } else {
            BiddingHelper.reportLoadError(mBiddingListener, "The context or serverExtra of Evvitra can not be null");
        }
        return true;
    }

    /**
     * Each call replaces splashAd, so later callbacks, show and destory refer to the newest
     * instance.
     */
    private void loadAd(Context context, String placementId) {
        LogEvvitra.e("EvvitraTopOnSplashAdapter startLoad");
        EvvitraSlotConfig config = new EvvitraSlotConfig.Builder().setSlotID(placementId).setSize(1080, 1920).setTolerateTime(4).setImageScale(1).build();
        splashAd = new EvvitraSplashAd(context, config);
        splashAd.d(new EvvitraSplashListener() {
            @Override
            public final void b(EvvitraAdError error) {
                LogEvvitra.e("EvvitraTopOnSplashAdapter  onAdShowFailure");
                if (mImpressionListener != null) {
                    mImpressionListener.b(ErrorCode.a("4006", String.valueOf(error.getCode()), error.getPlatformMSG()));
                }
            }

            @Override
            public final void c(EvvitraAdError error) {
                LogEvvitra.e(TextBuilder.newStringBuilder("EvvitraTopOnSplashAdapter  onAdLoadFailure").append(error.getCode()).append(error.getDesc()).toString());
                if (mBiddingListener != null) {
                    mBiddingListener.c(ATBiddingResult.f(error.getDesc()));
                }
                if (mLoadListener != null) {
                    mLoadListener.b(error.getCode() + "", TextBuilder.newStringBuilder("").append(error.getDesc()).toString());
                }
            }

            @Override
            public final void a(EvvitraAdError error) {
                LogEvvitra.e(TextBuilder.newStringBuilder("EvvitraTopOnSplashAdapter  onAdRenderFailure").append(error.getCode()).append(error.getDesc()).toString());
            }

            @Override
            public final void onAdRenderSuccess() {
                LogEvvitra.e(TextBuilder.newStringBuilder("EvvitraTopOnSplashAdapter  onAdRenderSuccess").append(bidPrice).toString());
                splashReady = true;
                if (mBiddingListener != null) {
                    mBiddingListener.b(ATBiddingResult.h(bidPrice, "", new SplashBiddingNotice(), ATAdConst.CURRENCY.RMB), null);
                }
                if (mLoadListener != null) {
                    mLoadListener.c();
                }
            }

            @Override
            public final void onAdLoadSuccess(double ecpm) {
                LogEvvitra.e("EvvitraTopOnSplashAdapter  onAdLoadSuccess" + ecpm);
                bidPrice = ecpm / 100;
                if (splashAd != null) {
                    splashAd.c(0, EvvitraBidderSource.OtherReason);
                }
                if (mLoadListener != null) {
                    mLoadListener.a();
                }
            }

            @Override
            public final void onAdClick() {
                EvvitraBoolLogger.logEvvitraBool(TextBuilder.newStringBuilder("EvvitraTopOnSplashAdapter  onAdClick (mImpressionListener != null)="), mImpressionListener != null);
                if (mImpressionListener != null) {
                    mImpressionListener.c();
                }
            }

            @Override
            public final void onAdClose() {
                EvvitraBoolLogger.logEvvitraBool(TextBuilder.newStringBuilder("EvvitraTopOnSplashAdapter  onAdClose (mImpressionListener != null)="), mImpressionListener != null);
                if (mImpressionListener != null) {
                    mImpressionListener.d();
                }
            }

            @Override
            public final void onAdExposure() {
                EvvitraBoolLogger.logEvvitraBool(TextBuilder.newStringBuilder("EvvitraTopOnSplashAdapter  onAdExposure (mImpressionListener != null)="), mImpressionListener != null);
                if (mImpressionListener != null) {
                    mImpressionListener.e();
                }
            }

            @Override
            public final void onAdSkip() {
                EvvitraBoolLogger.logEvvitraBool(TextBuilder.newStringBuilder("EvvitraTopOnSplashAdapter  onAdSkip (mImpressionListener != null)="), mImpressionListener != null);
                if (mImpressionListener != null) {
                    mImpressionListener.d();
                }
            }
        });
        splashAd.b();
        splashReady = false;
        LogEvvitra.e("EvvitraTopOnSplashAdapter loadSplash");
    }

    @Override
    public void destory() {
        LogEvvitra.e("EvvitraTopOnSplashAdapter destory");
        if (splashAd != null) {
            splashAd.a();
            splashAd = null;
        }
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return super.getNetworkInfoMap();
    }

    @Override
    public String getNetworkName() {
        Objects.requireNonNull(EvvitraTopOnInitManager.getInstance());
        return "Menta SDK";
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return EvvitraTopOnInitManager.getInstance().getSdkVersion();
    }

    @Override
    public boolean isAdReady() {
        if (splashAd != null && splashReady) {
            LogEvvitra.e("EvvitraTopOnSplashAdapter  isAdReady() return true");
            return true;
        }
        LogEvvitra.e("EvvitraTopOnSplashAdapter isAdReady=false");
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
        LogEvvitra.e("EvvitraTopOnSplashAdapter loadCustomNetworkAd");
        LogEvvitra.e("EvvitraTopOnSplashAdapter unit_id = " + placementId + " this=" + this);
        loadAd(context, placementId);
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean hasConsent, boolean personalized) {
        EvvitraTopOnInitManager.getInstance().applyUserDataConsent(context, hasConsent, personalized);
        return false;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        LogEvvitra.e("EvvitraTopOnSplashAdapter show");
        if (splashAd != null) {
            splashAd.e(activity, viewGroup);
        }
    }
    /**
     * Public so it can be assigned from outside; its value when a request starts is what
     * initWithUserId receives.
     */
    public java.lang.String mUserId;
}
