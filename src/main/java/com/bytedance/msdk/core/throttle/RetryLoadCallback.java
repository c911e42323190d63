/*
 * ResultCallback that calls loadAdnAd on the AdLoader with the stored ad id and type once the
 * preceding step succeeds. Its onFail is empty, so a failure leaves the loader untouched.
 */
package com.bytedance.msdk.core.throttle;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.base.callback.ResultCallback;

class RetryLoadCallback implements ResultCallback {
    final AdLoader owner;
    final String adId;
    final String adType;

    RetryLoadCallback(AdLoader owner, String adId, String adType) {
        this.owner = owner;
        this.adId = adId;
        this.adType = adType;
    }

    @Override
    public void onSuccess() {
        owner.loadAdnAd(adId, adType);
    }

    @Override
    public void onFail(@NonNull AdError error) {

    }
}
