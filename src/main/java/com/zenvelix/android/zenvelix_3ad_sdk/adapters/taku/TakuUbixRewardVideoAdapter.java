/*
 * Adapts a UBiX reward-video ad source to the Taku (AnyThink) custom reward-video adapter, for
 * both plain loads and client-side bidding. Both loadCustomNetworkAd and startBiddingRequest
 * funnel into requestAd, which resolves the placement id from server extras, initializes the UBiX
 * SDK once per process, creates a fresh video manager and routes its callbacks to either the
 * bidding listener or the inherited load and impression listeners. The manager field is shared
 * state: isAdReady and show read it, while destory and a lost bid destroy it and null it out.
 * Bid-win, display and consent notices only log.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.adapters.taku;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXAdPrivacyManager;
import com.evvolin.ssp.open.UBiXAdSetting;
import com.evvolin.ssp.open.UBiXInitManger;
import com.evvolin.ssp.open.manager.f;
import com.evvolin.ssp.open.video.UBiXRewardVideoAdListener;
import com.evvolin.ssp.open.video.UBiXRewardVideoManager;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

/**
 * Taku UBiX激励视频适配器
 * 支持普通加载和客户端竞价(Client Bidding)
 */
public class TakuUbixRewardVideoAdapter extends CustomRewardVideoAdapter implements ATBiddingNotice {
    
    private String appId;                           // UBiX App ID
    private String placementId;                     // UBiX 广告位ID
    private UBiXRewardVideoManager rewardVideoManager;
    /**
     * Static, so shared by every adapter instance in the process; it turns true only after the SDK
     * init call returns without throwing, so a failed init is tried again on the next request.
     */
    private static boolean sdkInitialized = false;
    /**
     * Saved by requestAd, so getNetworkSDKVersion answers "unknown" until the first request has
     * been made.
     */
    private Context appContext;
    
    @Override
    public void destory() {
        UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "destory");
        // Clearing the field after destroy makes isAdReady return false and show skip, instead of
        // touching a released manager.
        if (rewardVideoManager != null) {
            rewardVideoManager.destroy();
            rewardVideoManager = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        // 获取UBiX SDK版本号
        if (appContext != null) {
            return UBiXInitManger.c(appContext).a();
        }
        return "unknown";
    }

    @Override
    public boolean isAdReady() {
        // False before any request, after destory, and after a lost bid, since all of these leave
        // the field null.
        return rewardVideoManager != null && rewardVideoManager.isValid();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> map, Map<String, Object> map1) {
        UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "loadCustomNetworkAd start");
        requestAd(context, map, map1, false, null);
    }

    @Override
    public String getNetworkName() {
        return "UBiX";
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> map, Map<String, Object> map1, ATBiddingListener listener) {
        UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "startBiddingRequest start");
        // Returns true at once; the bid outcome arrives later through the listener, from
        // onAdLoadSucceed or onError, or synchronously if the placement id is missing.
        requestAd(context, map, map1, true, listener);
        return true;
    }
    
    /**
     * 统一的广告请求方法（支持普通加载和竞价加载）
     */
    private void requestAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, 
                          boolean isBidding, ATBiddingListener biddingListener) {
        
        // Refreshed on every request, so the SDK version lookup uses the most recent context.
        this.appContext = context;
        
        // 获取 appId（UBiX应用ID）
        this.appId = "YOUR_UBIX_APP_ID";
        
        // 从 serverExtra 中获取广告位ID
        // 支持多种key：slot_id、placement_id、unit_id
        // 优先级：slot_id > placement_id > unit_id
        if (serverExtra != null) {
            // Example: extras {placement_id: 123, unit_id: "u9"} give placementId "123", because
            // slot_id is absent and placement_id wins over unit_id; non-string values are turned
            // into text with toString. A request carrying none of the keys clears the id left by
            // an earlier request.
            Object slotIdObj = serverExtra.get("slot_id");
            Object placementIdObj = serverExtra.get("placement_id");
            Object unitIdObj = serverExtra.get("unit_id");
            
            if (slotIdObj != null) {
                this.placementId = slotIdObj.toString();
            } else if (placementIdObj != null) {
                this.placementId = placementIdObj.toString();
            } else if (unitIdObj != null) {
                this.placementId = unitIdObj.toString();
            } else {
                this.placementId = null;
            }
        } else {
            this.placementId = null;
        }
        
        UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "requestAd - appId: " + appId + ", placementId: " + placementId + ", isBidding: " + isBidding);
        
        // 检查必要参数
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            String error = "appId or placementId is empty";
            // The failure is reported synchronously: to the bidding listener only when bidding
            // with a non-null listener, otherwise to the load listener with code "1001". No new
            // manager is created, so one from an earlier request stays in the field.
            if (isBidding && biddingListener != null) {
                biddingListener.b(ATBiddingResult.f(error), null);
            } else if (mLoadListener != null) {
                mLoadListener.b("1001", error);
            }
            return;
        }
        
        // 初始化UBiX SDK
        if (!sdkInitialized) {
            // initUBiXSDK checks the flag again itself, and the request continues to load even if
            // init threw.
            initUBiXSDK(context, appId);
        }
        
        // 创建UBiX激励视频广告管理器
        rewardVideoManager = new f();
        
        // 设置广告监听器
        UBiXRewardVideoAdListener adListener = new UBiXRewardVideoAdListener() {
            @Override
            public void onAdLoadSucceed() {
                UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "onAdLoadSucceed");
                
                // 广告加载成功回调
                if (isBidding && biddingListener != null) {
                    // The price is read from the manager, and any exception while reading it
                    // becomes a bidding failure carrying the exception message instead of escaping
                    // the callback.
                    try {
                        // 从UBiX获取广告价格，用于Client Bidding竞价结果
                        double bidPrice = rewardVideoManager.getPrice();
                        
                        // 返回竞价成功结果
                        // 货币单位：分（cent）
                        // TOKEN：使用UUID生成唯一标识
                        String token = java.util.UUID.randomUUID().toString();
                        // Example: getPrice returning 150.0 is bid as 150 RMB cents, that is 1.5
                        // yuan; this unit matches getNoticePriceCurrency.
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                        
                        UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "Client Bidding成功 - 价格: " + bidPrice + " 分, token: " + token);
                        biddingListener.b(ATBiddingResult.h(bidPrice, token, TakuUbixRewardVideoAdapter.this, currency), null);
                    } catch (Exception e) {
                        UniApi.getLogger().e("TakuUbixRewardVideoAdapter", "Client Bidding获取价格失败", e);
                        biddingListener.b(ATBiddingResult.f("获取价格失败: " + e.getMessage()), null);
                    }
                } else if (mLoadListener != null) {
                    // 通知加载成功
                    mLoadListener.c();
                }
            }
            
            @Override
            public void onVideoCached() {
                UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "onVideoCached");
            }
            
            @Override
            public void onError(AdError adError) {
                UniApi.getLogger().e("TakuUbixRewardVideoAdapter", "onError: " + adError.getErrorCode() + ", " + adError.getErrorMessage());
                
                // 错误回调
                if (isBidding && biddingListener != null) {
                    biddingListener.b(ATBiddingResult.f(adError.getErrorMessage()), null);
                } else if (mLoadListener != null) {
                    // The numeric UBiX error code is passed on as text, since the load listener
                    // takes a string code.
                    mLoadListener.b(String.valueOf(adError.getErrorCode()), adError.getErrorMessage());
                }
            }
            
            @Override
            public void onAdExposed() {
                UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "onAdExposed");
                // Playback events are forwarded only while an impression listener is present;
                // otherwise they are just logged.
                if(mImpressionListener != null) {
                    mImpressionListener.p();
                }
            }
            
            @Override
            public void onVideoPlayStarted() {
                UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "onVideoPlayStarted");
            }
            
            @Override
            public void onVideoClicked() {
                UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "onVideoClicked");
                if(mImpressionListener!= null){
                    mImpressionListener.l();
                }
            }
            
            // Only logs; a skip is not forwarded to the impression listener.
            public void onVideoSkipped() {
                UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "onVideoSkipped");
            }
            
            @Override
            public void onVideoRewarded() {
                UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "onVideoRewarded");
                if(mImpressionListener!= null){
                    mImpressionListener.n();
                }
            }
            
            @Override
            public void onAdClosed() {
                UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "onAdClosed");
                if(mImpressionListener!= null){
                    mImpressionListener.f();
                }
            }
            
            @Override
            public void onVideoPlayCompleted() {
                UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "onVideoPlayCompleted");
                if(mImpressionListener!= null){
                    mImpressionListener.r();
                }
            }
        };
        
        // 设置监听器并加载广告
        rewardVideoManager.loadRewardVideoAd(context, placementId, adListener);
        
        // 开始加载
        rewardVideoManager.loadAd();
    }

    /**
     * 初始化UBiX SDK（仅初始化一次）
     */
    private void initUBiXSDK(Context context, String appId) {
        // Repeats the caller's check so that, after one success, a direct call also returns
        // without initializing again.
        if (sdkInitialized) {
            UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "UBiX SDK already initialized");
            return;
        }
        try {
            UBiXAdPrivacyManager.Builder privacyBuilder = new UBiXAdPrivacyManager.Builder();
            privacyBuilder.b(0);
            UBiXAdPrivacyManager privacyManager = privacyBuilder.a();
            UBiXAdSetting.Builder settingBuilder = new UBiXAdSetting.Builder();
            settingBuilder.b(privacyManager);
            settingBuilder.c("zenvelix_taku_user");
            UBiXAdSetting setting = settingBuilder.a();
            UBiXInitManger.c(context).b(appId, setting);
            // Reached only when every builder and init call above returned normally; on an
            // exception the flag stays false.
            sdkInitialized = true;
            UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "UBiX SDK initialized successfully with appId: " + appId);
        } catch (Exception e) {
            UniApi.getLogger().e("TakuUbixRewardVideoAdapter", "UBiX SDK initialization failed", e);
        }
    }

    @Override
    public void show(Activity activity) {
        UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "show");
        
        // With no valid manager, show returns quietly and raises no failure callback.
        if (rewardVideoManager != null && rewardVideoManager.isValid()) {
            rewardVideoManager.showRewardVideo(activity);
        }
    }
    
    // ==================== ATBiddingNotice 实现 ====================
    
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        // 返回UBiX使用的货币单位：分
        return ATAdConst.CURRENCY.RMB_CENT;
    }
    
    @Override
    public void notifyBidWin(double winnerPrice, double secondPrice, Map<String, Object> map) {
        // Only logs; the manager is kept so a later show can play the winning ad.
        UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "notifyBidWin - costPrice: " + winnerPrice + ", secondPrice: " + secondPrice);
        // 竞胜后保留广告管理器，用于后续的广告展示
        if(rewardVideoManager != null) {
            UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "竞胜通知已处理，保留广告管理器用于展示");
        }
    }
    
    @Override
    public void notifyBidLoss(String lossInfo, double priceLevel, Map<String, Object> map) {
        UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "notifyBidLoss - lossCode: " + lossInfo + ", winPrice: " + priceLevel);
        
        // 解析lossInfo为竞败原因
        // 2: 竞价超时
        // 5: 竞价过期
        // 102、103: 价格竞败
        String lossReason;
        // Example: "102" and "103" both map to LOW_PRICE, and any unlisted code such as "7" maps
        // to OTHER. A null lossInfo makes this string switch throw NullPointerException.
        switch (lossInfo) {
            case "5":
                lossReason = "EXPIRE";  // 竞价过期
                break;
            case "2":
                lossReason = "TIMEOUT";  // 竞价超时
                break;
            case "103":
                lossReason = "LOW_PRICE";
                break;
            case "102":
                lossReason = "LOW_PRICE";
                break;
            default:
                lossReason = "OTHER";
                break;
        }
        
        // 解析Map<String, Object>获取竞胜方的广告网络类型
        String winnerAdnType = "UNKNOWN";
        if (map != null) {
            Object adnIdObj = map.get("adn_id");
            // Only an Integer value is decoded; a missing key or a Long or String adn_id leaves
            // UNKNOWN. Example: adn_id 4 gives OTHER_ADN.
            if (adnIdObj instanceof Integer) {
                int adnId = (Integer) adnIdObj;
                switch (adnId) {
                    case 1:
                        winnerAdnType = "SAME_ADN_NORMAL";
                        break;
                    case 2:
                        winnerAdnType = "SAME_ADN_HB";
                        break;
                    case 3:
                        winnerAdnType = "OWN_ADN";
                        break;
                    case 4:
                        winnerAdnType = "OTHER_ADN";
                        break;
                    default:
                        winnerAdnType = "UNKNOWN";
                        break;
                }
            }
        }
        
        // The derived reason and winner type are only logged here and not passed on to UBiX.
        UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "竞败详情 - 原因: " + lossReason + ", 竞胜方: " + winnerAdnType);
        
        // 竞败后清理广告管理器，不再用于展示
        if (rewardVideoManager != null) {
            // A lost bid releases the manager, so isAdReady turns false and show does nothing
            // afterwards.
            rewardVideoManager.destroy();
            rewardVideoManager = null;
            UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "竞败后清理广告管理器");
        }
    }
    
    @Override
    public void notifyBidDisplay(boolean win, double price) {
        // Only logs; the displayed price is not recorded or forwarded.
        UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "notifyBidDisplay - isWinner: " + win + ", displayPrice: " + price);
    }
    
    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        UniApi.getLogger().d("TakuUbixRewardVideoAdapter", "setUserDataConsent - isConsent: " + isConsent + ", isEUTraffic: " + isEUTraffic);
        // Always returns true; the consent flags are logged but not passed to UBiX, whose privacy
        // settings come from initUBiXSDK alone.
        return true;
    }
}
