/*
 * Adapts a MediaViewController to the AdDisplayController contract by forwarding each call to it.
 * When the controller is null, each method does nothing, returns false or returns null. For
 * full-screen calls, the delegate receives the activity, params, request id and unit id.
 */
package com.anythink.basead.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.event.AdEventListener;
import com.anythink.basead.f.b.base.BaseOfferView;
import com.anythink.basead.f.b.base.NativeVideoOfferView;
import com.anythink.basead.f.c.control.MediaViewController;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.OfferAdInfo;

import java.util.Map;

public final class DelegatingAdController implements AdDisplayController {

    /**
     * Target of every forwarded call. Each method checks it for null, so a controller built with
     * null is inert.
     */
    protected MediaViewController delegate;

    public DelegatingAdController(MediaViewController controller) {
        this.delegate = controller;
    }

    @Override
    public boolean isReady() {
        // Readiness is the delegate's own answer, and a missing delegate counts as not ready.
        return delegate != null && delegate.isReady();
    }

    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> localParams,
                       int showType, String placementId, String unitId, String requestId) {
        if (delegate != null) {
            // The request id comes before the unit id here, the reverse of this method's own
            // parameter order.
            delegate.showFullscreen(activity, localParams, requestId, unitId);
        }
    }

    @Override
    public BaseOfferView createAdView(Context context, OfferAdInfo offer, AdCacheInfo requestConfig, boolean showCountdown) {
        if (delegate != null) {
            // The delegate and the showCountdown flag are handed to the new NativeVideoOfferView,
            // so the view works with the same controller this object forwards to.
            return new NativeVideoOfferView(context, offer, requestConfig, delegate, showCountdown);
        } else {
            return null;
        }
    }

    @Override
    public void addToContainer(ViewGroup nativeAdContainer, Map<String, Object> localParams, boolean isCanceledCountDown) {
        if (delegate != null) {
            // Only the container and params reach the delegate on this path.
            delegate.showInContainer(nativeAdContainer, localParams);
        }
    }

    @Override
    public void setListener(AdEventListener listener) {
        if (delegate != null) {
            delegate.setListener(listener);
        }
    }

    @Override
    public void showAdNoPreload(Activity activity, Map<String, Object> localParams, int showType, String placementId, String unitId, String requestId) {
        if (delegate != null) {
            delegate.showInActivity(activity, localParams, requestId, unitId);
        }
    }

    @Override
    public View getView(Context context) {
        if (delegate != null) {
            // The delegate's onDestroy is called first, and then its end-card view is returned as
            // this controller's view.
            delegate.onDestroy();
            return delegate.getEndCardView();
        } else {
            return null;
        }
    }
}
