/*
 * Defines the operations the splash code uses to display an ad: a readiness check, release, two
 * ways of showing full screen from an activity, creating an offer view, placing the ad into a
 * container, registering a listener and fetching a standalone view. DelegatingAdController
 * forwards these to a MediaViewController, while SplashBannerAdController builds splash and banner
 * views itself.
 */
package com.anythink.basead.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.event.AdEventListener;
import com.anythink.basead.f.b.base.BaseOfferView;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.OfferAdInfo;

import java.util.Map;

public interface AdDisplayController {

    boolean isReady();

    void destroy();

    void showAd(Activity activity, Map<String, Object> localParams,
                int showType, String placementId, String unitId, String requestId);

    BaseOfferView createAdView(Context context, OfferAdInfo offer, AdCacheInfo requestConfig, boolean showCountdown);

    void addToContainer(ViewGroup nativeAdContainer, Map<String, Object> localParams, boolean isCanceledCountDown);

    void setListener(AdEventListener listener);

    void showAdNoPreload(Activity activity, Map<String, Object> localParams,
                       int showType, String placementId, String unitId, String requestId);

    View getView(Context context);
}
