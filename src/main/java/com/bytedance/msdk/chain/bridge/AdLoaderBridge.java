/*
 * Adapts one ad request to the generic Bridge call protocol: the constructor captures the ad type
 * from the slot and the sub type and setting from the request, and call dispatches on an integer
 * code. Some codes relay load results or failures to the BridgeAdLoader callback, some answer
 * queries from the request or callback, one picks a format handler from the ad and sub types, and
 * code 20000 starts a load through a loader built by BridgeLoaderFactory. Codes that return
 * nothing fall through to a per-class default value.
 */
package com.bytedance.msdk.chain.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.AdAdapterBase;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.model.AdInfo2;
import com.bytedance.msdk.core.adn.custom.BridgeLoaderFactory;
import com.bytedance.msdk.core.adn.custom.base.BridgeLoadCallback;
import com.bytedance.msdk.core.adn.custom.base.BridgeLoader;
import com.bytedance.msdk.core.adn.custom.impl.CustomBridgeLoader;
import com.bytedance.msdk.core.setting.AdSetting;
import com.bytedance.msdk.core.util.DefaultValues;
import com.bytedance.msdk.load.ad.AdFormatHandler;
import com.bytedance.msdk.load.ad.BannerAdHandler;
import com.bytedance.msdk.load.ad.FullVideoAdHandler;
import com.bytedance.msdk.load.ad.InterstitialAdHandler;
import com.bytedance.msdk.load.ad.NativeAdHandler;
import com.bytedance.msdk.load.ad.RewardVideoAdHandler;
import com.bytedance.msdk.load.ad.SplashAdHandler;
import com.bytedance.msdk.load.model.request.AdnRequest;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderBridge implements Bridge {
    private int adType;
    private int subType;
    private AdInfo2 adSlot;
    private AdSetting adModel;
    private AdnRequest adInfo;
    private BridgeAdLoader callback;
    private Bridge innerBridge;
    /**
     * slot must be non-null because its ad type is read immediately; the request's sub type and
     * setting are read once here, so call uses them as they were at construction.
     */
    public AdLoaderBridge(AdInfo2 slot, AdnRequest adInfo, BridgeAdLoader callback) {
        this.adType = slot.getAdType();
        this.adSlot = slot;
        this.subType = adInfo.getSubAdType();
        this.adInfo = adInfo;
        this.callback = callback;
        this.adModel = adInfo.getAdSetting();
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> aClass) {
        // Code 8108 turns the error code under key 8014 and the message under key 8015 into an
        // AdError for onAdLoadFail.
        if (i == 8108) {
            // 失败信息返回
            int error = valueSet.j(8014);
            String msg = valueSet.n(8015);
            callback.onAdLoadFail(new AdError(error, msg));
        } else if (i == 8112) {
            // Code 8112 forwards a single result, wrapped in a one-element list with its error,
            // only when the bridge under 8303 is an AdAdapterBase; otherwise nothing is sent.
            Bridge winBridge = valueSet.h(8303, Bridge.class);

            int error = valueSet.j(8014);
            String msg = valueSet.n(8015);

            if (winBridge instanceof AdAdapterBase) {
                ArrayList<AdAdapterBase> winList = new ArrayList<>(1);
                winList.add((AdAdapterBase) winBridge);
                callback.onAdListResult(winList, new AdError(error, msg));
            }
        } else if (i == 8107) {
            // 返回最终的广告，可能有一个或者多个
            List<AdAdapterBase> baseAdList = valueSet.h(8303, List.class);
            ArrayList<AdAdapterBase> adList = new ArrayList<>();
            // A single AdAdapterBase element is passed as is; otherwise every element is
            // type-checked and non-adapters dropped, so [adapter, string] yields a one-element
            // list, and an empty list still reaches onAdLoaded as empty.
            if (baseAdList.size() == 1 && baseAdList.get(0) instanceof AdAdapterBase) {
                if (baseAdList.get(0) instanceof  AdAdapterBase) {
                    adList.add(baseAdList.get(0));
                }
                callback.onAdLoaded(adList);
            } else {
                for (Object o : baseAdList) {
                    if (o instanceof AdAdapterBase) {
                        adList.add((AdAdapterBase) o);
                    }
                }
                callback.onAdLoaded(adList);
            }
        } else if (i == 8127) {
            AdFormatHandler ad = null;
            // adType 5 gives BannerAdHandler only for sub type 3 and NativeAdHandler otherwise,
            // adType 7 gives FullVideoAdHandler only for sub type 7, and adType 10 with a sub type
            // other than 1 or 2, or any unlisted adType, leaves the result null. Only
            // NativeAdHandler receives the callback.
            switch (this.adType) {
                case 5:
                    if (this.subType == 4) {
                        ad =  new NativeAdHandler(this.adInfo, this.callback);
                    } else if (this.subType == 3) {
                        ad = new BannerAdHandler(this.adInfo);
                    } else if (this.subType == 5) {
                        ad = new NativeAdHandler(this.adInfo, this.callback);
                    } else {
                        ad = new NativeAdHandler(this.adInfo, this.callback);
                    }
                    break;
                case 1:
                    ad =  new BannerAdHandler(this.adInfo);
                    break;
                case 2:
                    ad = new InterstitialAdHandler(this.adInfo);
                    break;
                case 3:
                    ad = new SplashAdHandler(this.adInfo);
                    break;
                case 7:
                    if (this.subType == 6) {
                        ad =  new RewardVideoAdHandler(this.adInfo);
                    } else if (this.subType == 7) {
                        ad = new FullVideoAdHandler(this.adInfo);
                    } else {
                        ad = new RewardVideoAdHandler(this.adInfo);
                    }
                    break;
                case 8:
                    ad = new FullVideoAdHandler(this.adInfo);
                    break;
                case 9:
                    ad = new NativeAdHandler(this.adInfo, this.callback);
                    break;
                case 10:
                    if (this.subType == 1) {
                        ad =  new InterstitialAdHandler(this.adInfo);
                    } else if (this.subType == 2) {
                        ad = new FullVideoAdHandler(this.adInfo);
                    }
                    break;
            }
            return (T) ad;
        } else if (i == 8110) {
            return (T) Boolean.valueOf(adInfo.isBiddingAd());
        } else if (i == 8136) {
            return (T) Boolean.valueOf(adInfo.isTemplateAd());
        } else if (i == 8141) {
            return (T) Boolean.valueOf(adInfo.isCustomAdn());
        } else if (i == 8137) {
            return (T) adInfo.getExtraData();
        } else if (i == 8226) {
            return (T) Integer.valueOf(adInfo.getAdCount());
        } else if (i == 8138) {
            // Code 8138 only stores the bridge under key 8043 in innerBridge and then returns the
            // default value.
            innerBridge = valueSet.h(8043, Bridge.class);
        } else if (i == 8210) {
            return (T) Boolean.valueOf(callback.isFailed());
        } else if (i == 20000) {
            // 通过外部传入的 Bridge 加载广告
            Bridge partBridge = valueSet.h(10010, Bridge.class);
            String id = valueSet.h(10011, String.class);
            Context context = valueSet.h(10000, Context.class);
            // All four inputs must be present; otherwise, or when the factory has no loader for
            // this id and type pair, the slot goes to reportLoaderMissing and no load starts.
            if (partBridge != null && !TextUtils.isEmpty(id) && adSlot != null && adModel != null) {
                BridgeLoader adLoader = BridgeLoaderFactory.create(id, this.adType, this.subType);
                if (adLoader != null)  {
                    if (adSlot != null) {
                        // The slot's load mode is set to 1 before loading, and the factory result
                        // is cast to CustomBridgeLoader, so a loader of another kind would throw
                        // here.
                        adSlot.setLoadMode(1);
                    }
                    ((CustomBridgeLoader) adLoader).loadAd(context, partBridge, adSlot, adModel, new BridgeLoadCallback() {
                        // Each relay checks callback for null, and the failure relay wraps the raw
                        // code and message into an AdError.
                        @Override
                        public void onAdResult(AdAdapterBase adapter, AdError adError) {
                            if (callback != null) callback.onAdResult(adapter, adError);
                        }

                        @Override
                        public void onAdLoaded(List<AdAdapterBase> adapters) {
                            if(callback != null) callback.onAdLoaded(adapters);
                        }

                        @Override
                        public void onAdLoadFail(int i, String s) {
                            if(callback != null) callback.onAdLoadFail(new AdError(i, s));
                        }
                    });
                } else {
                    BridgeLoaderFactory.reportLoaderMissing(adSlot);
                }
            } else {
                BridgeLoaderFactory.reportLoaderMissing(adSlot);
            }
        }

        // Branches without their own return, including unknown codes, end here with DefaultValues'
        // value for the requested class.
        return DefaultValues.getDefault(aClass);
    }

    @Override
    public ValueSet values() {
        return null;
    }

}
