/*
 * Exposes a CustomNativeAd through the ATNativeMaterial interface by forwarding each getter to it.
 * When no ad is held, each getter returns a fixed default: an empty string for most text, 0 for
 * numbers, and null for views, lists, maps and objects. A few getters never consult the ad: the
 * icon and logo views are always null, the app price is always 0, and the express width and height
 * return -1 whenever an ad is held. The media view is also gated by the express flag given at
 * construction.
 */
package com.anythink.nativead.manager;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATCustomVideo;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;
import java.util.Map;

public final class NativeMaterialWrapper implements ATNativeMaterial {

    /**
     * May be null; every forwarding getter checks it and falls back to its default.
     */
    CustomNativeAd nativeAd;
    /**
     * Read only by getAdMediaView.
     */
    boolean expressRender;

    public NativeMaterialWrapper(CustomNativeAd nativeAd, boolean expressRender) {
        this.nativeAd = nativeAd;
        this.expressRender = expressRender;
    }

    /**
     * Returns null even when an ad is held; getAdLogoView does the same.
     */
    @Override
    public final View getAdIconView() {
        return null;
    }

    @Override
    public final View getAdLogoView() {
        return null;
    }

    @Override
    public final String getIconImageUrl() {
        if (nativeAd != null) {
            return nativeAd.getIconImageUrl();
        }
        return "";
    }

    @Override
    public final int getNativeAdInteractionType() {
        if (nativeAd != null) {
            return nativeAd.getNativeAdInteractionType();
        }
        return 0;
    }

    @Override
    public final int getNativeType() {
        if (nativeAd != null) {
            return nativeAd.getNativeType();
        }
        return 0;
    }

    @Override
    public final String getAdType() {
        if (nativeAd != null) {
            return nativeAd.getAdType();
        }
        // Unlike the other text getters, the default here is "0", not an empty string.
        return "0";
    }

    @Override
    public final Map<String, Object> getNetworkInfoMap() {
        if (nativeAd != null) {
            return nativeAd.getNetworkInfoMap();
        }
        return null;
    }

    @Override
    public final String getAdFrom() {
        if (nativeAd != null) {
            return nativeAd.getAdFrom();
        }
        return "";
    }

    @Override
    public final View getAdMediaView(Object... objects) {
        // For example, expressRender false with an ad that is not native express forwards the
        // arguments to the ad. expressRender true, or an express ad, gives null without asking the
        // ad for a view.
        if (!expressRender && nativeAd != null) {
            if (!nativeAd.isNativeExpress()) {
                return nativeAd.getAdMediaView(objects);
            }
            return null;
        }
        return null;
    }

    @Override
    public final ATCustomVideo getNativeCustomVideo() {
        if (nativeAd != null) {
            return nativeAd.getNativeCustomVideo();
        }
        return null;
    }

    @Override
    public final int getVideoHeight() {
        if (nativeAd != null) {
            return nativeAd.getVideoHeight();
        }
        return 0;
    }

    @Override
    public final int getVideoWidth() {
        if (nativeAd != null) {
            return nativeAd.getVideoWidth();
        }
        return 0;
    }

    @Override
    public final int getAppCommentNum() {
        if (nativeAd != null) {
            return nativeAd.getAppCommentNum();
        }
        return 0;
    }

    @Override
    public final Bitmap getAdLogo() {
        if (nativeAd != null) {
            return nativeAd.getAdLogo();
        }
        return null;
    }

    @Override
    public final String getVideoUrl() {
        if (nativeAd != null) {
            return nativeAd.getVideoUrl();
        }
        return "";
    }

    @Override
    public final String getAdChoiceIconUrl() {
        if (nativeAd != null) {
            return nativeAd.getAdChoiceIconUrl();
        }
        return "";
    }

    @Override
    public final double getVideoDuration() {
        if (nativeAd != null) {
            return nativeAd.getVideoDuration();
        }
        return 0;
    }

    @Override
    public final List<String> getImageUrlList() {
        if (nativeAd != null) {
            return nativeAd.getImageUrlList();
        }
        return null;
    }

    @Override
    public final int getMainImageHeight() {
        if (nativeAd != null) {
            return nativeAd.getMainImageHeight();
        }
        return 0;
    }

    @Override
    public final int getMainImageWidth() {
        if (nativeAd != null) {
            return nativeAd.getMainImageWidth();
        }
        return 0;
    }

    /**
     * Always 0; the wrapped ad is not consulted.
     */
    @Override
    public final double getAppPrice() {
        return 0;
    }

    @Override
    public final Double getStarRating() {
        // A null rating from the ad becomes 0.0, so this getter never returns null.
        if (nativeAd != null && nativeAd.getStarRating() != null) {
            return nativeAd.getStarRating();
        }
        return 0d;
    }

    @Override
    public final String getCallToActionText() {
        if (nativeAd != null) {
            return nativeAd.getCallToActionText();
        }
        return "";
    }

    @Override
    public final String getDescriptionText() {
        if (nativeAd != null) {
            return nativeAd.getDescriptionText();
        }
        return "";
    }

    @Override
    public final String getTitle() {
        if (nativeAd != null) {
            return nativeAd.getTitle();
        }
        return "";
    }

    @Override
    public final String getAdvertiserName() {
        if (nativeAd != null) {
            return nativeAd.getAdvertiserName();
        }
        return "";
    }

    @Override
    public final ATAdAppInfo getAdAppInfo() {
        if (nativeAd != null) {
            return nativeAd.getAdAppInfo();
        }
        return null;
    }

    @Override
    public final int getNativeExpressWidth() {
        // Returns -1 whenever an ad is held and 0 only when it is null; the ad's own size is not
        // read. getNativeExpressHeight behaves the same way.
        if (nativeAd != null) {
            return -1;
        }
        return 0;
    }

    @Override
    public final int getNativeExpressHeight() {
        if (nativeAd != null) {
            return -1;
        }
        return 0;
    }
}
