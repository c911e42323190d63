/*
 * Connects Evvitra interstitial ads to TopOn as a custom adapter. Both loadCustomNetworkAd and
 * startBiddingRequest read the slot id, initialize the SDK through the init manager with mUserId,
 * then call loadInterstitial, which builds a new EvvitraInterstitialAd with its listener. That
 * listener turns Evvitra events into TopOn calls: load success to mLoadListener, render success to
 * a bid result plus the adReady flag, load failure to error results, and click, exposure and close
 * to mImpressListener. show plays the ad only after adReady is set, and destory releases the ad
 * object.
 */
package cn.evvitra.ad.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.interstitial.EvvitraInterstitialAd;
import cn.evvitra.ad.inland.core.interstitial.EvvitraInterstitialListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;

import app.util.EvvitraThrowableLogger;

/**
 * 插屏广告适配器
 */
public class EvvitraTopOnInterstitialAdapter extends CustomInterstitialAdapter {
    /**
     * slot_id
     */
    private String placementId;
    /**
     * 请求结果
     */
    private boolean adReady;
    /**
     * 插屏加载bid
     */
    private double bidPrice;
    /**
     * 插屏加载对象
     */
    private EvvitraInterstitialAd interstitialAd;

    /**
     * 请求广告
     *
     * @param context       上下文
     * @param serverExtras  key值
     * @param localExtras   key值
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Both values are required; if either is null, the error goes through mBiddingListener and
        // nothing is loaded.
        if (context != null && serverExtras != null) {
            // A missing or empty slot id stops the request here, before the SDK is initialized.
            placementId = BiddingHelper.extractSlotId(serverExtras);
            if (TextUtils.isEmpty(placementId)) {
                BiddingHelper.reportLoadError(mBiddingListener, "The slot_ID of Evvitra can not be null.");
                return;
            }
            // The application context is passed, usually the Application itself, which the init
            // manager's instanceof check accepts; mUserId is forwarded even when null.
            EvvitraTopOnInitManager.getInstance().initWithUserId(context.getApplicationContext(), serverExtras, mUserId);
            LogEvvitra.e("EvvitraTopOnInterstitialAdapter loadCustomNetworkAd");
            LogEvvitra.e("EvvitraTopOnInterstitialAdapter unit_id = " + placementId + " this=" + this);
            // The caller's own context is passed here, not the application context, so an Activity
            // can reach the ad object.
            loadInterstitial(context, placementId);
        } else {
            BiddingHelper.reportLoadError(mBiddingListener, "The context or serverExtra of Evvitra can not be null");
        }
    }

    /**
     * 请求加载回调（竞价）
     *
     * @param context       上下文
     * @param serverExtras  key值
     * @param localExtras   key值
     * @param listener 加载监听
     * @return bool
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener listener) {
        // Returns true on every path, including every error path; results and failures reach TopOn
        // only through mBiddingListener.
        if (context != null && serverExtras != null) {
            placementId = BiddingHelper.extractSlotId(serverExtras);
            if (TextUtils.isEmpty(placementId)) {
                BiddingHelper.reportLoadError(mBiddingListener, "The slot_ID of Evvitra can not be null.");
                return true;
            }
            EvvitraTopOnInitManager.getInstance().initWithUserId(context.getApplicationContext(), serverExtras, mUserId);
            LogEvvitra.e("EvvitraTopOnInterstitialAdapter startBiddingRequest placementId=" + placementId + " this=" + this);
            try {
                // Unlike loadCustomNetworkAd, this path catches anything thrown during the load
                // and reports it as a failed bid that carries the throwable's message.
                loadInterstitial(context, placementId);
            } catch (Throwable throwable) {
                EvvitraThrowableLogger.logEvvitraThrowable(throwable, new StringBuilder("EvvitraTopOnInterstitialAdapter startBid Throwable="));
                if (mBiddingListener != null) {
                    String errorMsg = throwable.getMessage();
                    mBiddingListener.b(ATBiddingResult.f(errorMsg), null);
                }
            }
        } else {
            BiddingHelper.reportLoadError(mBiddingListener, "The context or serverExtra of Evvitra can not be null");
        }
        return true;
    }

    /**
     * 请求加载
     *
     * @param context  context
     * @param placement placement
     */
    private void loadInterstitial(Context context, String placement) {
        LogEvvitra.e("EvvitraTopOnInterstitialAdapter startLoad");
        // The slot settings are constants shared by every slot; only the slot id changes between
        // requests.
        EvvitraSlotConfig slotConfig = new EvvitraSlotConfig.Builder()
                .setSlotID(placement)
                .setSize(300.0f, 400.0f)
                .setTolerateTime(4.0f)
                .setImageScale(3)
                .build();
        // activity stays null unless the passed context is itself an Activity.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Each load replaces interstitialAd with a new object, so the listener, isAdReady and show
        // all act on the latest request.
        interstitialAd = new EvvitraInterstitialAd(activity, slotConfig);
        // The anonymous EvvitraInterstitialListener passed to d routes every Evvitra event into
        // TopOn's load, bidding and impression listeners.
        interstitialAd.d(new EvvitraInterstitialListener() {

            @Override
            public void onAdLoadSuccess(double bidPrice) {
                LogEvvitra.e("EvvitraTopOnInterstitialAdapter  onAdLoadSuccess" + bidPrice);
                // The incoming price is divided by 100 before storage, so 250 becomes 2.5; this
                // stored value is what the bid result later reports in RMB.
                EvvitraTopOnInterstitialAdapter.this.bidPrice = bidPrice / 100;
                if (null != EvvitraTopOnInterstitialAdapter.this.interstitialAd) {
                    EvvitraTopOnInterstitialAdapter.this.interstitialAd.c(0.0, EvvitraBidderSource.OtherReason);
                }
                // Only the load listener hears about load success here; the bid result waits for
                // render success.
                if (mLoadListener != null) {
                    mLoadListener.a();
                }
            }

            @Override
            public void onAdRenderSuccess() {
                LogEvvitra.e("EvvitraTopOnInterstitialAdapter  onAdRenderSuccess" + EvvitraTopOnInterstitialAdapter.this.bidPrice);
                // adReady is set only here, so isAdReady and show wait for rendering, not just for
                // loading.
                EvvitraTopOnInterstitialAdapter.this.adReady = true;
                if (mBiddingListener != null) {
                    // The bid result carries the stored price, an empty token, a new BiddingNotice
                    // and RMB as the currency.
                    mBiddingListener.b(ATBiddingResult.h(EvvitraTopOnInterstitialAdapter.this.bidPrice, "", new BiddingNotice(), ATAdConst.CURRENCY.RMB), null);
                }
                if (mLoadListener != null) {
                    mLoadListener.c();
                }
            }

            @Override
            public void c(EvvitraAdError error) {
                LogEvvitra.e("EvvitraTopOnInterstitialAdapter  onAdLoadFailure" + error.getCode() + error.getDesc());
                if (mBiddingListener != null) {
                    mBiddingListener.c(ATBiddingResult.f(error.getDesc()));
                }
                if (mLoadListener != null) {
                    // Concatenating with an empty string turns the int code into a string, and a
                    // null description into "null".
                    mLoadListener.b(error.getCode() + "", error.getDesc() + "");
                }
            }

            @Override
            public void onAdClick() {
                LogEvvitra.e("EvvitraTopOnInterstitialAdapter  onAdClick");
                // Each impression callback checks for null first, because mImpressListener may be
                // unset.
                if (mImpressListener != null) {
                    mImpressListener.e();
                }
            }

            @Override
            public void onAdExposure() {
                LogEvvitra.e("EvvitraTopOnInterstitialAdapter  onAdExposure");
                if (mImpressListener != null) {
                    mImpressListener.f();
                }
            }

            @Override
            public void onAdClose() {
                LogEvvitra.e("EvvitraTopOnInterstitialAdapter  onAdClose");
                if (mImpressListener != null) {
                    mImpressListener.g();
                }
            }

            @Override
            public void a(EvvitraAdError error) {
                // Render failure only logs: adReady stays false, so isAdReady keeps returning
                // false and no bid result is sent.
                LogEvvitra.e("EvvitraTopOnInterstitialAdapter  onAdRenderFailure" + error.getCode() + error.getDesc());
                //渲染失败 暂时无回调
            }

            @Override
            public void b(EvvitraAdError error) {
                LogEvvitra.e("EvvitraTopOnInterstitialAdapter  onAdShowFailure");
                //topon 暂时无回调
            }
        });
        interstitialAd.b();
        // Cleared for the new request, so a ready flag left over from an earlier load does not
        // carry over.
        adReady = false;
        LogEvvitra.e("EvvitraTopOnInterstitialAdapter loadInterstitial");
    }

    /**
     * 插屏准备
     *
     * @return boolean
     */
    @Override
    public boolean isAdReady() {
        // Both a live ad object and a completed render are required.
        if (interstitialAd != null && adReady) {
            LogEvvitra.e("EvvitraTopOnInterstitialAdapter  isAdReady() return true");
            return true;
        }
        LogEvvitra.e("EvvitraTopOnInterstitialAdapter isAdReady=false");
        return false;
    }

    /**
     * 获取网络名称
     *
     * @return 网络名称
     */
    @Override
    public String getNetworkName() {
        // Delegates to the shared manager so that the name matches the one used at init.
        return EvvitraTopOnInitManager.getInstance().h();
    }

    /**
     * 销毁广告
     */
    @Override
    public void destory() {
        LogEvvitra.e("EvvitraTopOnInterstitialAdapter destory");
        try {
            // d(null) is called before a(), and the field is then cleared, so isAdReady and show
            // return false afterward.
            if (interstitialAd != null) {
                interstitialAd.d(null);
                interstitialAd.a();
                interstitialAd = null;
            }
        } catch (Exception e) {
            LogEvvitra.e("EvvitraTopOnInterstitialAdapter destory Exception=" + e.getMessage());
        }

    }

    /**
     * 设置获取版本
     *
     * @return 版本
     */
    @Override
    public String getNetworkSDKVersion() {
        return EvvitraTopOnInitManager.getInstance().j();
    }

    /**
     * 展示
     *
     * @param activity activity
     */
    @Override
    public void show(Activity activity) {
        LogEvvitra.e("EvvitraTopOnInterstitialAdapter mEvvitraInterstitialAd != null=" + (interstitialAd != null) + "isAdReady()=" + isAdReady());
        // isAdReady is checked again here, which also logs; the ad is handed the caller's activity
        // through e.
        if (interstitialAd != null && isAdReady()) {
            interstitialAd.e(activity);
        }
    }


    /**
     * 获取广告位ID
     *
     * @return ID
     */
    @Override
    public String getNetworkPlacementId() {
        // Null until a load or bid request has read a slot id.
        return placementId;
    }

    /**
     * 设置用户数据授权
     *
     * @param context context
     * @param isConsent isConsent
     * @param isEUTraffic isEUTraffic
     */
    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        // The manager's result is ignored; this method returns false in every case.
        EvvitraTopOnInitManager.getInstance().applyUserDataConsent(context, isConsent, isEUTraffic);
        return false;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return super.getNetworkInfoMap();
    }

    /**
     * Each bid notification only logs its outcome and prices; no adapter state changes.
     */
    private static final class BiddingNotice implements ATBiddingNotice {
        @Override
        public final void notifyBidDisplay(boolean isWinner, double displayPrice) {
            LogEvvitra.e("EvvitraTopOnInterstitialAdapter  notifyBidDisplay isWinner=" + isWinner + " displayPrice=" + displayPrice);
        }

        @Override
        public final void notifyBidLoss(String lossReason, double winnerPrice, Map<String, Object> callBackExt) {
            LogEvvitra.e("EvvitraTopOnInterstitialAdapter  notifyBidLoss lossCode=" + lossReason + " winPrice=" + winnerPrice);
        }

        @Override
        public final void notifyBidWin(double costPrice, double loseBidsPrice, Map<String, Object> callBackExt) {
            LogEvvitra.e("EvvitraTopOnInterstitialAdapter  notifyBidWin costPrice=" + costPrice + " secondPrice=" + loseBidsPrice);
        }
    }
    /**
     * Read on every load and bid request and forwarded to initWithUserId; a null value is passed
     * through unchanged.
     */
    public java.lang.String mUserId;
}
