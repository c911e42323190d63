/*
 * Connects a mediation framework's custom interstitial slot to the UBiX interstitial SDK. A plain
 * load and a client-bidding request both go through requestAd. It reads the placement from the
 * server extras and initializes UBiX once per process through a static flag. It then builds a
 * fresh manager and a listener that sends load results to the bidding listener or the load
 * listener, and sends exposure, click and close events to the impression listener. isAdReady, show
 * and the bid notices act on the manager from the latest request, and destory or a lost bid
 * releases it.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.adapters.taku;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXAdPrivacyManager;
import com.evvolin.ssp.open.UBiXAdSetting;
import com.evvolin.ssp.open.UBiXInitManger;
import com.evvolin.ssp.open.interstitial.UBiXInterstitialAdListener;
import com.evvolin.ssp.open.interstitial.UBiXInterstitialManager;
import com.evvolin.ssp.open.manager.c;

import mivevan.android.uniapi.UniApi;

import java.util.Map;
import java.util.UUID;

public class TakuUbixInterstitialAdapter extends CustomInterstitialAdapter implements ATBiddingNotice {

    /**
     * Static, so all adapter instances share it. It becomes true only when the init call returns
     * without an exception, so a failed init is tried again on the next request.
     */
    private static boolean sdkInitialized = false;
    private Context context;
    /**
     * Replaced on every request that passes validation, and set to null by destory and
     * notifyBidLoss.
     */
    private UBiXInterstitialManager adManager;
    private String appId;
    private String placementId;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras,
                                     Map<String, Object> localExtras) {
        UniApi.c().d("TakuUbixInterstitialAdapter", "loadCustomNetworkAd start");

        requestAd(context, serverExtras, localExtras, false, null);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras,
                                        Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        UniApi.c().d("TakuUbixInterstitialAdapter", "startBiddingRequest start");

        requestAd(context, serverExtras, localExtras, true, biddingListener);
        // Returns true at once; the bid outcome arrives later through the listener callbacks in
        // requestAd.
        return true;
    }

    private void requestAd(Context context, Map<String, Object> serverExtras,
                            Map<String, Object> localExtras,
                            boolean isBidding, ATBiddingListener biddingListener) {
        // Stored before validation, so getNetworkSDKVersion and getNetworkPlacementId reflect the
        // latest request even when it is rejected below.
        this.context = context;
        this.appId = parseAppId(serverExtras);
        this.placementId = parsePlacementId(serverExtras);

        UniApi.c().d("TakuUbixInterstitialAdapter", "requestAd - appId: " + appId +
                ", placementId: " + placementId + ", isBidding: " + isBidding);

        // Missing ids end the request before SDK init or manager creation. Bidding requests report
        // to the bidding listener, others pass code "1001" to the load listener, and with neither
        // listener present nothing is reported.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            if (isBidding && biddingListener != null) {
                biddingListener.b(
                        ATBiddingResult.f("appId or placementId is empty"), null);
            } else if (mLoadListener != null) {
                mLoadListener.b("1001", "appId or placementId is empty");
            }
            return;
        }

        if (!sdkInitialized) {
            initUbixSdk(context, appId);
        }

        adManager = new c();

        // The captured isBidding and biddingListener decide whether each load result goes to the
        // bidding path or the plain load path.
        UBiXInterstitialAdListener adListener = new UBiXInterstitialAdListener() {
            @Override
            public void onAdLoadSucceed() {
                UniApi.c().d("TakuUbixInterstitialAdapter", "onAdLoadSucceed");
                if (isBidding && biddingListener != null) {
                    try {
                        // The price is read from the adManager field when the callback fires and
                        // is reported in RMB_CENT, as getNoticePriceCurrency states; for example,
                        // 150.0 means 150 cents.
                        double price = adManager.getPrice();
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                        // A new random token is made for each successful bid.
                        String token = UUID.randomUUID().toString();

                        UniApi.c().d("TakuUbixInterstitialAdapter",
                                "Client Bidding成功 - 价格: " + price + " 分, token: " + token);

                        biddingListener.b(
                                ATBiddingResult.h(price, token, TakuUbixInterstitialAdapter.this, currency), null);
                    } catch (Exception e) {
                        UniApi.c().e("TakuUbixInterstitialAdapter",
                                "Client Bidding获取价格失败", e);
                        biddingListener.b(
                                ATBiddingResult.f("获取价格失败: " + e.getMessage()), null);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.c();
                    }
                }
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                UniApi.c().e("TakuUbixInterstitialAdapter",
                        "onAdLoadFailed: " + error.getErrorCode() + ", " + error.getErrorMessage());
                // Uses the same routing as a success. The numeric error code becomes a string for
                // the load listener, so 40001 is passed as "40001".
                if (isBidding && biddingListener != null) {
                    biddingListener.b(
                            ATBiddingResult.f(error.getErrorMessage()), null);
                } else if (mLoadListener != null) {
                    mLoadListener.b(String.valueOf(error.getErrorCode()), error.getErrorMessage());
                }
            }

            @Override
            public void onAdExposed() {
                UniApi.c().d("TakuUbixInterstitialAdapter", "onAdExposed");
                if (mImpressListener != null) {
                    mImpressListener.f();
                }
            }

            // An exposure failure is only logged; no listener is told.
            @Override
            public void onAdExposeFailed(AdError error) {
                UniApi.c().e("TakuUbixInterstitialAdapter",
                        "onAdExposeFailed: " + error.getErrorCode() + ", " + error.getErrorMessage());
            }

            @Override
            public void onAdClicked() {
                UniApi.c().d("TakuUbixInterstitialAdapter", "onAdClicked");
                if (mImpressListener != null) {
                    mImpressListener.e();
                }
            }

            @Override
            public void onAdClosed() {
                UniApi.c().d("TakuUbixInterstitialAdapter", "onAdClosed");
                if (mImpressListener != null) {
                    mImpressListener.g();
                }
            }
        };

        // The manager is given the context, placement and listener before loadAd starts the load,
        // and results come back on adListener.
        adManager.loadInterstitialAd(context, placementId, adListener);
        adManager.loadAd();
    }



    @Override
    public String getNetworkSDKVersion() {
        // Before any request the context is null, so the version is reported as "unknown".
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
    public String getNetworkPlacementId() {
        return placementId;
    }

    /**
     * Consent is only logged; the method returns true whatever the flags are.
     */
    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        UniApi.c().d("TakuUbixInterstitialAdapter", "setUserDataConsent - isConsent: " + isConsent +
                ", isEUTraffic: " + isEUTraffic);
        return true;
    }

    @Override
    public boolean isAdReady() {
        // False before any request, and after destory or a lost bid has cleared the manager.
        return adManager != null && adManager.isValid();
    }

    @Override
    public void show(Activity activity) {
        UniApi.c().d("TakuUbixInterstitialAdapter", "show");
        // If no ad is ready, show does nothing. The price read after showAd is only logged.
        if (adManager != null && adManager.isValid()) {
            adManager.showAd(activity);

            // 获取广告价格
            long price = adManager.getPrice();
            UniApi.c().d("TakuUbixInterstitialAdapter", "广告价格: " + price + " 分");
        }
    }

    @Override
    public void destory() {
        UniApi.c().d("TakuUbixInterstitialAdapter", "destory");
        // Clearing the field makes isAdReady false and show a no-op afterwards, and a second call
        // does not destroy the manager again.
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
    }

    @Override
    public void notifyBidLoss(String loseReason, double loseWinPrice, Map<String, Object> extras) {
        UniApi.c().d("TakuUbixInterstitialAdapter", "notifyBidLoss - lossCode: " + loseReason +
                ", winPrice: " + loseWinPrice);

        String reasonStr;
        // loseReason must not be null, because a switch on a null String throws
        // NullPointerException. The label is used only for the log line below: "2" maps to
        // TIMEOUT, "5" to EXPIRE, "102" or "103" to LOW_PRICE, and anything else to OTHER.
        switch (loseReason) {
            case "2":
                reasonStr = "TIMEOUT";
                break;
            case "5":
                reasonStr = "EXPIRE";
                break;
            case "102":
            case "103":
                reasonStr = "LOW_PRICE";
                break;
            default:
                reasonStr = "OTHER";
                break;
        }

        String winnerStr = "UNKNOWN";
        if (extras != null) {
            // Only an Integer from 1 to 4 gets a winner label. Other types, other values or a
            // missing key leave UNKNOWN.
            Object adnId = extras.get("adn_id");
            if (adnId instanceof Integer) {
                int adnType = (Integer) adnId;
                if (adnType == 1) {
                    winnerStr = "SAME_ADN_NORMAL";
                } else if (adnType == 2) {
                    winnerStr = "SAME_ADN_HB";
                } else if (adnType == 3) {
                    winnerStr = "OWN_ADN";
                } else if (adnType == 4) {
                    winnerStr = "OTHER_ADN";
                }
            }
        }

        UniApi.c().d("TakuUbixInterstitialAdapter",
                "竞败详情 - 原因: " + reasonStr + ", 竞胜方: " + winnerStr);

        // A lost bid releases the loaded ad, so isAdReady turns false and show does nothing for
        // this request.
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
            UniApi.c().d("TakuUbixInterstitialAdapter", "竞败后清理广告管理器");
        }
    }

    @Override
    public void notifyBidWin(double winPrice, double loseMaxPrice, Map<String, Object> extras) {
        UniApi.c().d("TakuUbixInterstitialAdapter", "notifyBidWin - costPrice: " + winPrice +
                ", secondPrice: " + loseMaxPrice);

        // Winning changes no state; the manager stays in place for show.
        if (adManager != null) {
            UniApi.c().d("TakuUbixInterstitialAdapter", "竞胜通知已处理，保留广告管理器用于展示");
        }
    }

    @Override
    public void notifyBidDisplay(boolean isWinNotifySuccess, double priceDiff) {
        // The display notice is only logged.
        UniApi.c().d("TakuUbixInterstitialAdapter",
                "notifyBidDisplay - isWinner: " + isWinNotifySuccess +
                        ", displayPrice: " + priceDiff);
    }

    private void initUbixSdk(Context context, String appId) {
        // Checked again here as well as in requestAd, so a direct call cannot initialize the SDK
        // twice once it has succeeded.
        if (sdkInitialized) {
            UniApi.c().d("TakuUbixInterstitialAdapter", "UBiX SDK already initialized");
            return;
        }

        try {
            // A privacy manager is built first and handed to the settings builder, whose result is
            // passed to the init call.
            UBiXAdPrivacyManager.Builder privacyBuilder = new UBiXAdPrivacyManager.Builder();
            privacyBuilder.b(0);
            UBiXAdPrivacyManager privacyManager = privacyBuilder.a();

            UBiXAdSetting.Builder settingBuilder = new UBiXAdSetting.Builder();
            settingBuilder.b(privacyManager);
            settingBuilder.c("example_taku_user");
            UBiXAdSetting adSetting = settingBuilder.a();

            // Any exception from here skips setting the flag and is caught below.
            UBiXInitManger.c(context).b(appId, adSetting);

            sdkInitialized = true;
            UniApi.c().d("TakuUbixInterstitialAdapter",
                    "UBiX SDK initialized successfully with appId: " + appId);
        } catch (Exception e) {
            // Only logged. The flag stays false, and requestAd still goes on to create and load a
            // manager.
            UniApi.c().e("TakuUbixInterstitialAdapter",
                    "UBiX SDK initialization failed", e);
        }
    }

    // The UBiX app id is fixed; the server extras are not consulted.
    private String parseAppId(Map<String, Object> serverExtras) {
        return "YOUR_UBIX_APP_ID";
    }

    // Looks up the placement under "slot_id", then "placement_id", then "unit_id".
    private String parsePlacementId(Map<String, Object> serverExtras) {
        // Null extras give a null placement, which requestAd reports as the empty-id error.
        if (serverExtras == null) {
            return null;
        }

        // Values go through toString, so a numeric id such as 12345 becomes "12345".
        Object slotId = serverExtras.get("slot_id");
        if (slotId != null) {
            return slotId.toString();
        }

        Object placementId = serverExtras.get("placement_id");
        if (placementId != null) {
            return placementId.toString();
        }

        Object posId = serverExtras.get("unit_id");
        if (posId != null) {
            return posId.toString();
        }

        return null;
    }

    /**
     * Matches the currency attached to the bid result in onAdLoadSucceed.
     */
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}
