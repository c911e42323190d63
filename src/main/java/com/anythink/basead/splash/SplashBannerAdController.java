/*
 * Renders an offer as a splash or banner view, or launches it full screen through BaseATActivity,
 * and relays show, click, close, mute, video and error events to one AdEventListener. The offer
 * and cache info come from the constructor. Views capture the listener when they are built,
 * whereas the show callbacks read the listener field each time an event arrives. Both show methods
 * register a callback for the placement with AdCacheManager before starting the activity. They
 * clear the offer once it is shown or fails, after which isReady returns false.
 */
package com.anythink.basead.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.error.AdError;
import com.anythink.basead.error.AdErrorFactory;
import com.anythink.basead.event.AdCacheManager;
import com.anythink.basead.event.AdEventListener;
import com.anythink.basead.event.AdInteractionListener;
import com.anythink.basead.event.AdLoadError;
import com.anythink.basead.f.b.base.BaseOfferView;
import com.anythink.basead.f.b.base.DefaultAdViewWrapper;
import com.anythink.basead.f.b.base.NativeAdViewWrapper;
import com.anythink.basead.imageload.WebViewCache;
import com.anythink.basead.ui.AsseblemCardSplashATView;
import com.anythink.basead.ui.AsseblemSplashATView;
import com.anythink.basead.ui.BaseATActivity;
import com.anythink.basead.ui.BaseBannerATView;
import com.anythink.basead.ui.BaseSdkSplashATView;
import com.anythink.basead.ui.BaseSplashATView;
import com.anythink.basead.ui.MraidBannerATView;
import com.anythink.basead.ui.MraidSplashATView;
import com.anythink.basead.ui.SdkBannerATView;
import com.anythink.basead.ui.SinglePictureBottomSlideSplashATView;
import com.anythink.basead.ui.SinglePictureSplashATView;
import com.anythink.basead.ui.h5template.WTWebViewSplashATView;
import com.anythink.core.basead.show.AdShowParams;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.OfferAdInfo;

import java.util.Map;

public final class SplashBannerAdController implements AdDisplayController {
    /**
     * Receives all relayed events and may be null, in which case events are dropped. Views keep
     * the reference they were built with, so a later setListener does not reach views that already
     * exist.
     */
    AdEventListener listener;
    /**
     * Splash view built by addToContainer and released by destroy.
     */
    BaseSplashATView splashView;

    /**
     * Banner view built on demand by getView and reused on later calls until destroy clears it.
     */
    BaseBannerATView bannerView;
    /**
     * Offer to display. The show callbacks set it to null after a show or a display error, so
     * isReady becomes false and getView cannot build a new banner.
     */
    OfferAdInfo offer;
    AdCacheInfo requestConfig;

    public SplashBannerAdController(OfferAdInfo offer, AdCacheInfo requestConfig) {
        this.offer = offer;
        this.requestConfig = requestConfig;
    }

    @Override
    public boolean isReady() {
        // An offer with ad mode 2 is ready only once its clicked flag is set. Any other offer
        // defers to WebViewCache.shouldShow. A null offer, including one cleared after showing, is
        // never ready.
        if (offer != null) {
            if (offer.getAdMode() == 2 && !offer.isClickedFlag()) {
                return false;
            }

            return WebViewCache.shouldShow(offer, requestConfig);
        } else {
            return false;
        }
    }

    @Override
    public void destroy() {
        // Each view is destroyed and its field nulled, so a second destroy call does nothing, and
        // getView may build a new banner afterwards if the offer is still ready.
        if (splashView != null) {
            splashView.destroy();
            splashView = null;
        }

        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> localParams, int showType, String placementId, String unitId, String requestId) {
        // The callback is registered under placementId before the activity starts, so events from
        // the shown ad can reach it. It is removed only in onAdDismissed. The localParams and
        // requestId go to the callback, not to the launch parameters.
        AdCacheManager.getInstance().addCallback(placementId, new AdCacheManager.AdLoadCallback(localParams, requestId) {
            @Override
            public void onVideoPlayStart() {
                // Video and reward events are forwarded only when the listener is an
                // AdInteractionListener. A plain AdEventListener never receives them.
                if (listener != null && listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onVideoPlayStart();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (listener != null && listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onVideoPlayEnd();
                }
            }

            @Override
            public void onRewarded() {
                if (listener != null && listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onRewarded();
                }
            }

            @Override
            public void onAdDisplayError(AdError adError) {
                if (listener != null) {
                    listener.onAdShowFailed(adError);
                }

                offer = null;
            }

            @Override
            public void onAdDismissed() {
                // The superclass handles dismissal first. Then the listener is told the ad closed,
                // and the callback is unregistered for this placement.
                super.onAdDismissed();

                if (listener != null) {
                    listener.onAdClosed();
                }

                AdCacheManager.getInstance().removeCallback(placementId);
            }

            @Override
            public void onMuteChanged(boolean mute) {
                if (listener != null) {
                    listener.onMuteChanged(mute);
                }
            }

            @Override
            public void onAdShow(AdLoadError adLoadError) {
                if (listener != null) {
                    listener.onAdShow(adLoadError);
                }

                // As after a display error, clearing the offer makes isReady report false from now
                // on.
                offer = null;
            }

            @Override
            public void onAdClick(AdLoadError adLoadError) {
                if (listener != null) {
                    listener.onAdClick(adLoadError);
                }
            }

        });

        // Mode 1 is the only launch field that differs from showAdNoPreload, which fills the same
        // fields but sends mode 3.
        AdShowParams adShowParams = new AdShowParams();
        // The offer field is read at this moment, so if an earlier show's callback already cleared
        // it, null is passed to the activity.
        adShowParams.offer = offer;
        adShowParams.placementId = placementId;
        adShowParams.mode = 1;
        adShowParams.cacheInfo = requestConfig;
        adShowParams.showType = showType;
        adShowParams.unitId = unitId;
        BaseATActivity.start(activity, adShowParams);
    }

    @Override
    public BaseOfferView createAdView(Context context, OfferAdInfo offer, AdCacheInfo requestConfig, boolean isNative) {
        // The isNative flag chooses the wrapper, true giving NativeAdViewWrapper and false giving
        // DefaultAdViewWrapper, and it is passed into either constructor. The offer and config
        // arguments are used, not this controller's fields.
        if (isNative) {
            return new NativeAdViewWrapper(context, offer, requestConfig, isNative);
        } else {
            return new DefaultAdViewWrapper(context, offer, requestConfig, isNative);
        }
    }

    @Override
    public void addToContainer(ViewGroup container, Map<String, Object> localParams, boolean isCanceledCountDown) {
        // The resolved mode picks the renderer. Mode 2 builds MraidSplashATView. Mode 3 builds
        // WTWebViewSplashATView when the playable is ready and otherwise takes a native fallback.
        // Any other value goes straight to the native layouts. The offer must be non-null here, so
        // this has to run before a show callback clears it.
        int admode = offer.resolveAdMode();
        if (admode == 2) {
            splashView = new MraidSplashATView(container.getContext(), requestConfig, offer, listener);
        } else if (admode == 3) {
            if (WebViewCache.isPlayableReady(offer)) {
                splashView = new WTWebViewSplashATView(container.getContext(), requestConfig, offer, listener);
            } else {
                // Without a ready playable, only fallback render type 1 leads to the native
                // layouts. Any other type reports error 40002 to the listener and returns without
                // building or adding a view.
                if (offer.getOfferData().getFallbackRenderType() == 1) {
                    // A single-picture offer uses the bottom-slide layout when its single-picture
                    // style is 2 and getTextA is not 2, else the plain single-picture layout.
                    // Other offers apply the same test to the assemble style to choose the card
                    // layout over the assembled one. For example, style 2 with getTextA 1 gives
                    // SinglePictureBottomSlideSplashATView, while getTextA 2 gives
                    // SinglePictureSplashATView.
                    if (BaseSdkSplashATView.isSinglePicture(offer, requestConfig.adOffer)) {
                        if (requestConfig.adOffer.getSinglePictureSplashStyle() == 2 && requestConfig.adOffer.getTextA() != 2) {
                            splashView = new SinglePictureBottomSlideSplashATView(container.getContext(), requestConfig, offer, listener);
                        } else {
                            splashView = new SinglePictureSplashATView(container.getContext(), requestConfig, offer, listener);
                        }
                    } else if (requestConfig.adOffer.getAssembleSplashStyle() == 2 && requestConfig.adOffer.getTextA() != 2) {
                        splashView = new AsseblemCardSplashATView(container.getContext(), requestConfig, offer, listener);
                    } else {
                        splashView = new AsseblemSplashATView(container.getContext(), requestConfig, offer, listener);
                    }
                } else {
                    if (listener != null) {
                        listener.onAdShowFailed(AdErrorFactory.create("40002", "Splash show without h5 template html!"));
                    }
                    return;
                }
            }
        } else if (BaseSdkSplashATView.isSinglePicture(offer, requestConfig.adOffer)) {
            if (requestConfig.adOffer.getSinglePictureSplashStyle() == 2 && requestConfig.adOffer.getTextA() != 2) {
                splashView = new SinglePictureBottomSlideSplashATView(container.getContext(), requestConfig, offer, listener);
            } else {
                splashView = new SinglePictureSplashATView(container.getContext(), requestConfig, offer, listener);
            }
        } else if (requestConfig.adOffer.getAssembleSplashStyle() == 2 && requestConfig.adOffer.getTextA() != 2) {
            splashView = new AsseblemCardSplashATView(container.getContext(), requestConfig, offer, listener);
        } else {
            splashView = new AsseblemSplashATView(container.getContext(), requestConfig, offer, listener);
        }

        // Extra info and the countdown flag are set on whichever view the branches built, after
        // construction and before the view is attached.
        splashView.setAdExtraInfoMap(localParams);
        splashView.setDontCountDown(isCanceledCountDown);

        // The splash view fills the container in both dimensions.
        container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(Context context) {
        // The banner is built on the first call where isReady holds, and that instance is returned
        // from then on. When no banner exists and the offer is not ready, null is returned.
        // isShowMode picks MraidBannerATView, otherwise SdkBannerATView.
        if (bannerView == null && isReady()) {
            if (offer.isShowMode()) {
                bannerView = new MraidBannerATView(context, requestConfig, offer, listener);
            } else {
                bannerView = new SdkBannerATView(context, requestConfig, offer, listener);
            }
        }
        return bannerView;
    }

    @Override
    public void showAdNoPreload(Activity activity, Map<String, Object> localParams, int showType, String placementId, String unitId, String requestId) {
        AdCacheManager.getInstance().addCallback(placementId, new AdCacheManager.AdLoadCallback(localParams, requestId) {
            @Override
            public void onVideoPlayStart() {
                if (listener != null && listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onVideoPlayStart();
                }
            }

            // Reward events are ignored on this path, unlike showAd, which forwards them to an
            // AdInteractionListener.
            @Override
            public void onRewarded() {

            }

            @Override
            public void onVideoPlayEnd() {
                if (listener != null && listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onVideoPlayEnd();
                }
            }

            @Override
            public void onAdDisplayError(AdError adError) {
                if (listener != null) {
                    listener.onAdShowFailed(adError);
                }

                offer = null;
            }

            @Override
            public void onAdDismissed() {
                super.onAdDismissed();

                if (listener != null) {
                    listener.onAdClosed();
                }

                AdCacheManager.getInstance().removeCallback(placementId);
            }

            @Override
            public void onMuteChanged(boolean mute) {
                if (listener != null) {
                    listener.onMuteChanged(mute);
                }
            }

            @Override
            public void onAdShow(AdLoadError adLoadError) {
                if (listener != null) {
                    listener.onAdShow(adLoadError);
                }

                offer = null;
            }

            @Override
            public void onAdClick(AdLoadError adLoadError) {
                if (listener != null) {
                    listener.onAdClick(adLoadError);
                }
            }

        });

        AdShowParams adShowParams = new AdShowParams();
        adShowParams.offer = offer;
        adShowParams.placementId = placementId;
        // Mode 3 marks this launch as the no-preload variant. Every other field matches showAd.
        adShowParams.mode = 3;
        adShowParams.cacheInfo = requestConfig;
        adShowParams.showType = showType;
        adShowParams.unitId = unitId;
        BaseATActivity.start(activity, adShowParams);
    }
}
