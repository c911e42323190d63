/*
 * Connects UBiX splash ads to the AnyThink mediation framework as a custom splash adapter that
 * serves both plain waterfall loads and client-side bidding. loadCustomNetworkAd and
 * startBiddingRequest both call requestAd. requestAd reads the placement id from the server
 * extras, sets up the UBiX SDK through a static flag shared by all adapter instances, then creates
 * a splash manager and loads it with a listener that forwards its events. When bidding, a
 * successful load sends the manager's price, in RMB cents, to the bidding listener; otherwise it
 * calls the load listener. show depends on the manager that requestAd created; destory and
 * notifyBidLoss clear it.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.adapters.taku;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXAdPrivacyManager;
import com.evvolin.ssp.open.UBiXAdSetting;
import com.evvolin.ssp.open.UBiXInitManger;
import com.evvolin.ssp.open.manager.g;
import com.evvolin.ssp.open.splash.UBiXSplashAdListener;
import com.evvolin.ssp.open.splash.UBiXSplashManager;

import mivevan.android.uniapi.UniApi;

import java.util.Map;
import java.util.UUID;

public class TakuUbixSplashAdapter extends CustomSplashAdapter implements ATBiddingNotice {
    
    /**
     * Set on every requestAd call, so these fields always hold the values of the latest request.
     */
    private String appId;
    private String placementId;
    private Context context;
    private UBiXSplashManager splashManager;
    
    /**
     * Static, so every adapter instance shares it. It turns true only after an SDK setup call
     * finishes without throwing, so a failed setup is retried on the next request.
     */
    private static boolean sdkInitialized = false;
    
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        UniApi.getLogger().d("TakuUbixSplashAdapter", "loadCustomNetworkAd start");
        requestAd(context, serverExtra, localExtra, false, null);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        UniApi.getLogger().d("TakuUbixSplashAdapter", "startBiddingRequest start");
        // Returns true at once; the bid outcome reaches biddingListener later, from the ad
        // callbacks or the empty-id branch, and not through this return value.
        requestAd(context, serverExtra, localExtra, true, biddingListener);
        return true;
    }
    
    /**
     * isBidding picks where outcomes go: the bidding listener when true and a listener was given,
     * otherwise mLoadListener. The inner listener captures both final parameters for that choice.
     */
    private void requestAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, final boolean isBidding, final ATBiddingListener biddingListener) {
        // Kept so getNetworkSDKVersion can query the SDK after the request.
        this.context = context;
        
        this.appId = getAppId(serverExtra);
        this.placementId = getPlacementId(serverExtra);
        
        UniApi.getLogger().d("TakuUbixSplashAdapter", "requestAd - appId: " + appId + ", placementId: " + placementId + ", isBidding: " + isBidding);
        
        // TextUtils.isEmpty treats null and "" alike, so a placement id of null (no matching extra
        // key) takes the error branch below.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId)) {
            
            // This check skips the call once setup has succeeded; initializeUBiXSDK checks the
            // flag again itself.
            if (!sdkInitialized) {
                initializeUBiXSDK(context, appId);
            }
            
            // A new manager is made per request and replaces any earlier one held by this adapter.
            splashManager = new g();
            UBiXSplashAdListener splashAdListener = new UBiXSplashAdListener() {
                @Override
                public void onAdLoadSucceed() {
                    UniApi.getLogger().d("TakuUbixSplashAdapter", "onAdLoadSucceed");
                    
                    if (isBidding && biddingListener != null) {
                        try {
                            // Read inside the try so that any exception from price lookup becomes
                            // a bid result built from the error message instead of escaping the
                            // callback.
                            double costPrice = splashManager.getPrice();
                            // Must match getNoticePriceCurrency, which also reports RMB_CENT; a
                            // price of 350 here means 350 cents.
                            ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                            // A fresh random token is generated for each successful bidding load.
                            String token = UUID.randomUUID().toString();
                            TakuUbixSplashAdapter adapter = TakuUbixSplashAdapter.this;
                            
                            UniApi.getLogger().d("TakuUbixSplashAdapter", "Client Bidding成功 - 价格: " + costPrice + " 分, token: " + token);
                            
                            ATBiddingResult biddingResult = ATBiddingResult.h(costPrice, token, adapter, currency);
                            biddingListener.b(biddingResult, null);
                            
                        } catch (Exception e) {
                            UniApi.getLogger().e("TakuUbixSplashAdapter", "Client Bidding获取价格失败", e);
                            biddingListener.b(ATBiddingResult.f("获取价格失败: " + e.getMessage()), null);
                        }
                    } else {
                        if (mLoadListener != null) mLoadListener.c();
                    }
                }

                @Override
                public void onAdResponseSucceed() {
                    UniApi.getLogger().d("TakuUbixSplashAdapter", "onAdResponseSucceed");
                }

                @Override
                public void onAdExposed() {
                    UniApi.getLogger().d("TakuUbixSplashAdapter", "onAdExposed");
                    if (mImpressionListener != null) mImpressionListener.e();
                }

                @Override
                public void onAdLoadFailed(AdError adError) {
                    UniApi.getLogger().e("TakuUbixSplashAdapter", "onAdLoadFailed: " + adError.getErrorCode() + ", " + adError.getErrorMessage());
                    
                    // Same routing as onAdLoadSucceed: bidding failures go to biddingListener with
                    // the message only; waterfall failures go to mLoadListener with the numeric
                    // code turned into a string, for example 40001 becomes "40001".
                    if (isBidding && biddingListener != null) {
                        biddingListener.b(ATBiddingResult.f(adError.getErrorMessage()), null);
                    } else {
                        if (mLoadListener != null) mLoadListener.b(String.valueOf(adError.getErrorCode()), adError.getErrorMessage());
                    }
                }

                @Override
                public void onAdExposeFailed(AdError adError) {
                    UniApi.getLogger().e("TakuUbixSplashAdapter", "onAdExposeFailed: " + adError.getErrorCode() + ", " + adError.getErrorMessage());
                }

                @Override
                public void onAdClicked() {
                    UniApi.getLogger().d("TakuUbixSplashAdapter", "onAdClicked");
                    if (mImpressionListener != null) mImpressionListener.c();
                }

                @Override
                public void onAdSkipped() {
                    UniApi.getLogger().d("TakuUbixSplashAdapter", "onAdSkipped");
                    // Skip and close both call the same impression listener method, so either
                    // ending of the splash is reported the same way.
                    if (mImpressionListener != null) mImpressionListener.d();
                }

                @Override
                public void onAdClosed() {
                    UniApi.getLogger().d("TakuUbixSplashAdapter", "onAdClosed");
                    if (mImpressionListener != null) mImpressionListener.d();
                }
            };
            
            // The context, placement id and listener are handed to the manager before loadAd is
            // called.
            splashManager.b(context, placementId, splashAdListener);
            
            splashManager.loadAd();
            
        } else {
            if (isBidding && biddingListener != null) {
                biddingListener.b(ATBiddingResult.f("appId or placementId is empty"), null);
            } else {
                // "1001" is this adapter's own code for a missing app id or placement id in the
                // waterfall path.
                if (mLoadListener != null) mLoadListener.b("1001", "appId or placementId is empty");
            }
        }
    }
    
    private void initializeUBiXSDK(Context context, String appId) {
        if (sdkInitialized) {
            UniApi.getLogger().d("TakuUbixSplashAdapter", "UBiX SDK already initialized");
            return;
        }
            
        // Exceptions are caught and logged, leaving sdkInitialized false; requestAd still goes on
        // to create and load the manager afterwards.
        try {
            UBiXAdPrivacyManager.Builder privacyBuilder = new UBiXAdPrivacyManager.Builder();
            privacyBuilder.b(0);
            UBiXAdPrivacyManager privacyManager = privacyBuilder.a();
            
            UBiXAdSetting.Builder settingsBuilder = new UBiXAdSetting.Builder();
            settingsBuilder.b(privacyManager);
            settingsBuilder.c("app_taku_user");
            UBiXAdSetting settings = settingsBuilder.a();
            
            UBiXInitManger.c(context).b(appId, settings);
            
            sdkInitialized = true;
            UniApi.getLogger().d("TakuUbixSplashAdapter", "UBiX SDK initialized successfully with appId: " + appId);
            
        } catch (Exception e) {
            UniApi.getLogger().e("TakuUbixSplashAdapter", "UBiX SDK initialization failed", e);
        }
    }
    
    private String getAppId(Map<String, Object> serverExtra) {
        return "YOUR_UBIX_APP_ID";
    }
    
    /**
     * Checks three keys in fixed order and returns the first non-null value as a string. For
     * example, with only placement_id=123 and unit_id="x", slot_id is missing, so the result is
     * "123". If serverExtra is null or holds none of the keys, it returns null.
     */
    private String getPlacementId(Map<String, Object> serverExtra) {
        if (serverExtra != null) {
            Object placementIdObj = serverExtra.get("slot_id");
            if (placementIdObj != null) {
                return placementIdObj.toString();
            }
            
            placementIdObj = serverExtra.get("placement_id");
            if (placementIdObj != null) {
                return placementIdObj.toString();
            }
            
            placementIdObj = serverExtra.get("unit_id");
            if (placementIdObj != null) {
                return placementIdObj.toString();
            }
        }
        return null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        UniApi.getLogger().d("TakuUbixSplashAdapter", "show");
        
        // Does nothing, with no callback, if no manager exists (never loaded, destroyed, or
        // cleared by a bid loss) or the container is null.
        if (splashManager != null && viewGroup != null) {
            splashManager.a(viewGroup);
            
            // Assigned to a long here, while onAdLoadSucceed widens the same value to double; it
            // is only logged.
            long price = splashManager.getPrice();
            UniApi.getLogger().d("TakuUbixSplashAdapter", "广告价格: " + price + " 分");
        }
    }

    @Override
    public void destory() {
        UniApi.getLogger().d("TakuUbixSplashAdapter", "destory");
        if (splashManager != null) {
            splashManager = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }
    
    @Override
    public boolean isAdReady() {
        // True from the moment requestAd creates the manager, even before its load callback, until
        // destory or notifyBidLoss sets it to null.
        return splashManager != null;
    }

    @Override
    public String getNetworkSDKVersion() {
        // context is set only by requestAd, so before any request this returns "unknown".
        if (context != null) {
            return UBiXInitManger.c(context).a();
        }
        return "unknown";
    }
    
    @Override
    public String getNetworkName() {
        return "UBiX";
    }
    
    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        UniApi.getLogger().d("TakuUbixSplashAdapter", "setUserDataConsent - isConsent: " + isConsent + ", isEUTraffic: " + isEUTraffic);
        // Only logs and returns true; the consent flags are not passed on. The SDK's privacy
        // setting is fixed when initializeUBiXSDK builds it.
        return true;
    }

    @Override
    public void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> map) {
        UniApi.getLogger().d("TakuUbixSplashAdapter", "notifyBidWin - costPrice: " + costPrice + ", secondPrice: " + secondPrice);
        // Only logs; the manager is kept so that show can still display the winning ad.
        if (splashManager != null) {
            UniApi.getLogger().d("TakuUbixSplashAdapter", "竞胜通知已处理，保留广告管理器用于展示");
        }
    }

    @Override
    public void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> map) {
        UniApi.getLogger().d("TakuUbixSplashAdapter", "notifyBidLoss - lossCode: " + lossCode + ", winPrice: " + winPrice);
        
        // Maps the mediation loss code to a label for the log only. For example, "103" becomes
        // LOW_PRICE, and any code not listed stays OTHER.
        String reason = "OTHER";
        switch (lossCode) {
            case "2": // 超时
                reason = "TIMEOUT";
                break;
            case "5": // 失效
                reason = "EXPIRE";
                break;
            case "102": // 低价
            case "103":
                reason = "LOW_PRICE";
                break;
            default:
                reason = "OTHER";
                break;
        }
        
        String winner = "UNKNOWN";
        if (map != null) {
            Object winnerObj = map.get("adn_id");
            // Only a boxed Integer is matched, so an adn_id stored as Long or String, or an
            // integer outside 1 to 4, leaves winner as UNKNOWN.
            if (winnerObj instanceof Integer) {
                int adnId = (Integer) winnerObj;
                switch (adnId) {
                    case 1:
                        winner = "SAME_ADN_NORMAL";
                        break;
                    case 2:
                        winner = "SAME_ADN_HB";
                        break;
                    case 3:
                        winner = "OWN_ADN";
                        break;
                    case 4:
                        winner = "OTHER_ADN";
                        break;
                }
            }
        }
        
        UniApi.getLogger().d("TakuUbixSplashAdapter", "竞败详情 - 原因: " + reason + ", 竞胜方: " + winner);
        
        // After a loss the manager is released, so isAdReady turns false and show becomes a no-op
        // for this adapter.
        if (splashManager != null) {
            splashManager = null;
            UniApi.getLogger().d("TakuUbixSplashAdapter", "竞败后清理广告管理器");
        }
    }

    @Override
    public void notifyBidDisplay(boolean isWinner, double displayPrice) {
        // Only logs; display notices do not change any adapter state.
        UniApi.getLogger().d("TakuUbixSplashAdapter", "notifyBidDisplay - isWinner: " + isWinner + ", displayPrice: " + displayPrice);
    }
    
    /**
     * The bidding result built in onAdLoadSucceed uses the same currency, so prices reported here
     * and there are both in RMB cents.
     */
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}
