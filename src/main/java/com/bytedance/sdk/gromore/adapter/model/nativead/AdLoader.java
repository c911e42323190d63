/*
 * Loads one ad for a slot through a BannerRefreshController and reports the outcome to an
 * AdViewBinder. The constructor creates the controller only when a slot config is given. loadAd
 * builds an AdInfo2 from the slot's values and may install a view creator that asks the slot's
 * interstitial bridge to draw each render model. It then starts loading. On success the binder
 * receives a one-element list holding a NativeAdAdapter over the same controller.
 */
package com.bytedance.sdk.gromore.adapter.model.nativead;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.ad.on.BannerRefreshController;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativead.express.callback.AdLoadCallback;
import com.bytedance.msdk.api.nativead.express.callback.AdViewCreator;
import com.bytedance.msdk.api.nativead.express.callback.RenderModel;
import com.bytedance.msdk.api.slot.AdInfo2;
import com.bytedance.sdk.gromore.adapter.model.ExpressAdLoaderContract;
import com.bytedance.sdk.gromore.adapter.model.callback.AdViewBinder;
import com.bytedance.sdk.gromore.adapter.model.callback.AdViewFactory;
import com.bytedance.sdk.openadsdk.bridge.ad.ViewBridgeHandler;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdViewBridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.AdSlot2;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.AdSlotBridge;

import java.util.ArrayList;

public class AdLoader implements ExpressAdLoaderContract {

    private final AdSlot2 adConfig;

    private final AdViewBinder listener;

    private BannerRefreshController adSource;

    public AdLoader(Context context, AdSlot2 adConfig, AdViewBinder listener) {
        this.adConfig = adConfig;
        this.listener = listener;

        if (this.adConfig != null) {
            adSource = new BannerRefreshController(context);
        }
    }

    @Override
    public void loadAd() {
        // Requires a non-null adConfig; with none, the constructor left adSource unset.
        AdInfo2 adInfo = new AdInfo2(1, adConfig.getValueSet());
        AdSlotBridge slotBridge = adConfig.getSlotBridge();
        if (slotBridge != null) {
            // A view creator is set only when both the slot bridge and its interstitial view
            // bridge exist; otherwise loading starts with no creator set here.
            final AdViewBridge adViewBridge = slotBridge.getInterstitialAd();
            if (adViewBridge != null) {
                adSource.setEventListener(new AdViewCreator() {
                    @Override
                    public View createView(RenderModel renderModel) {
                        return adViewBridge.getAdView(new AdViewFactory(renderModel));
                    }
                });
            }
        }

        adSource.load(adInfo, new AdLoadCallback() {
            @Override
            public void onAdLoadFail(AdError adError) {
                if (listener != null) {
                    // The error's code and message are handed to the binder unchanged.
                    listener.onError(adError.code, adError.message);
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    ArrayList<ViewBridgeHandler> arrayList = new ArrayList<>();
                    // The adapter shares adSource, so showing, clicking or destroying through it
                    // acts on the controller that just loaded.
                    NativeAdAdapter adAdapter = new NativeAdAdapter(adSource);
                    arrayList.add(adAdapter);
                    listener.onAdLoaded(arrayList);
                }
            }
        });
    }
}
