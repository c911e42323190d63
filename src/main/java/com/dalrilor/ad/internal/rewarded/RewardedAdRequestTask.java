/*
 * Rewarded-ad version of AdRequestTask that is also an AdUnit. It inherits request building,
 * posting and result delivery from AdRequestTask through the protected no-argument constructor,
 * and overrides getMediaType and isReadyToStart. It keeps a lastError string that
 * LastErrorCallback fills in after a successful download. PreloadCallback handles the unit's
 * lifecycle events as an AdCallback.
 */
package com.dalrilor.ad.internal.rewarded;

import com.dalrilor.ad.internal.AdCallback;
import com.dalrilor.ad.internal.AdUnit;
import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.request.AdRequestData;
import com.dalrilor.ad.internal.request.AdRequestTask;

import java.util.Objects;

public class RewardedAdRequestTask extends AdRequestTask implements AdUnit {
    /**
     * Set to 0 in the static initializer; the callbacks read it as their status value.
     */
    public static final int DEFAULT_STATUS;
    /**
     * Written by LastErrorCallback.onSuccess, which is why it is package-visible.
     */
    String lastError;

    static {
        DEFAULT_STATUS = 0;
    }

    static boolean isAdLoaded(RewardedAdRequestTask task) {
        throw null;
    }

    @Override
    public MediaType getMediaType() {
        throw null;
    }


    /**
     * Video start, completion and skip, expire-time updates and app events do nothing here.
     */
    private class PreloadCallback implements AdCallback {

        @Override
        public void onAdClicked() {
            RewardedAdRequestTask.isAdLoaded(null);
            throw null;
        }

        @Override
        public void onAdShown() {
            int status = RewardedAdRequestTask.DEFAULT_STATUS;
            Objects.requireNonNull(null);
            throw null;
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onAdClosed() {
            int status = RewardedAdRequestTask.DEFAULT_STATUS;
            Objects.requireNonNull(null);
            throw null;
        }

        @Override
        public void onVideoCompleted() {
        }

        @Override
        public void onVideoSkipped() {

        }

        @Override
        public void onRewarded(String adUnitId, int fullScreenAdImpressionPreferenceReason) {
            int status = RewardedAdRequestTask.DEFAULT_STATUS;
            Objects.requireNonNull(null);
            throw null;
        }

        @Override
        public void onExpireTimeUpdated(long expireTimestamp) {
        }

        @Override
        public void onAppEvent(String name, String data) {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            int status = RewardedAdRequestTask.DEFAULT_STATUS;
            Objects.requireNonNull(null);
            throw null;
        }


        @Override
        public void onAdLoaded(AdRequestData ad) {
            // Any exception raised in this block is caught, printed and ends the call without
            // rethrowing.
            try {
                int status = RewardedAdRequestTask.DEFAULT_STATUS;
                Objects.requireNonNull(null);
                throw null;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public boolean isReadyToStart() {
        return false;
    }

}
