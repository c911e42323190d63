/*
 * Rewarded-video view of an AdResponse as AdRequestData. The media type is fixed to REWARDEDVIDEO;
 * placement, app id and the video flag are read from the wrapped response; size, view, ad unit id
 * and the reward flag return fixed values.
 */
package com.dalrilor.ad.internal.rewarded;

import com.dalrilor.ad.AdSize;
import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.request.AdRequestData;
import com.dalrilor.ad.internal.request.AdResponse;
import com.dalrilor.ad.internal.view.AdContentView;

class RewardedAdRequestData implements AdRequestData {
    /**
     * Must be set before getPlacement, getAppId or isVideo is called, since those read it
     * directly.
     */
    AdResponse ad;

    @Override
    public MediaType getMediaType() {
        return MediaType.REWARDEDVIDEO;
    }

    @Override
    public String getPlacement() {
        return ad.getPlacement();
    }

    @Override
    public AdSize getAdSize() {
        return null;
    }

    @Override
    public String getAdUnitId() {
        // Always an empty string.
        return "";
    }

    @Override
    public String getAppId() {
        return ad.getAppId();
    }

    @Override
    public boolean isVideo() {
        return ad.isVideo();
    }

    @Override
    public boolean isRewardEnabled() {
        return false;
    }

    @Override
    public AdContentView getView() {
        return null;
    }
}
