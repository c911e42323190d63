/*
 * Receives the result of the live-end request started by LiveEndPresenter. It hands the end data
 * to a LiveEndShowTask posted on the reward root view, and does nothing for errors or request
 * start.
 */
package com.kwad.components.ad.reward.presenter.liveend;

import androidx.annotation.NonNull;

import com.kwad.components.ad.reward.model.AdLiveEndResultData;
import com.kwad.sdk.core.network.NetworkRequest;
import com.kwad.sdk.core.network.RequestListener;
import com.kwad.sdk.core.response.model.BaseResultData;

final class LiveEndRequestCallback extends RequestListener {
    final LiveEndPresenter owner;

    LiveEndRequestCallback(LiveEndPresenter liveEndPresenter) {
        this.owner = liveEndPresenter;
    }

    @Override
    public final void onSuccess(@NonNull NetworkRequest request, @NonNull BaseResultData baseResultData) {
        AdLiveEndResultData adLiveEndResultData = (AdLiveEndResultData) baseResultData;
        if (adLiveEndResultData.mQLivePushEndInfo != null) {
            // The task is posted only when the reply carries push-end info. Posting to the view
            // runs the UI work on the main thread, because network callbacks may arrive on another
            // thread.
            this.owner.rewardContext.rootView.post(new LiveEndShowTask(this, adLiveEndResultData));
        }
    }

    @Override
    public final void onError(@NonNull NetworkRequest request, int code, String message) {
    }

    @Override
    public final void onStartRequest(@NonNull NetworkRequest request) {
    }
}
