/*
 * Shows an end page when a live-stream ad finishes playing. While bound to a live ad, it follows
 * playback: start and playing events hide the end page, progress events record the position, and
 * completion sends a network request for the stream's end data. LiveEndRequestCallback receives
 * the reply and posts a LiveEndShowTask, which reads endPageView, endPagePresenter and
 * playDuration from this presenter and writes them back.
 */
package com.kwad.components.ad.reward.presenter.liveend;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.card.LiveEndCard;
import com.kwad.components.ad.reward.model.AdLiveEndResultData;
import com.kwad.components.ad.reward.presenter.BasePresenter2;
import com.kwad.components.core.liveEnd.LiveEndRequest;
import com.kwad.components.core.offline.api.adlive.LiveEndRequestFactory;
import com.kwad.components.core.video.VideoPlayCallback;
import com.kwad.components.offline.api.core.adlive.IAdLiveEndRequest;
import com.kwad.sdk.components.ComponentManager;
import com.kwad.sdk.core.network.RequestTask;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveEndPresenter extends BasePresenter2 {
    @Nullable
    View endPageView;

    @Nullable
    LiveEndCard endPagePresenter;
    /**
     * Built once in onPresenterBind. It stays null unless the ad is live, has a non-empty stream
     * id, and a LiveEndRequestFactory component is registered; while it is null, completion sends
     * no request.
     */
    private IAdLiveEndRequest endRequest;
    /**
     * Wraps endRequest in a LiveEndRequest and parses the reply body into AdLiveEndResultData. A
     * malformed body throws JSONException from parseData.
     */
    private final RequestTask<LiveEndRequest, AdLiveEndResultData> liveEndRequest = new RequestTask<LiveEndRequest, AdLiveEndResultData>() {
        @Override
        @NonNull
        public final LiveEndRequest createRequest() {
            return new LiveEndRequest(endRequest);
        }

        @Override
        @NonNull
        public final AdLiveEndResultData parseData(String json) throws JSONException {
            AdLiveEndResultData adLiveEndResultData = new AdLiveEndResultData();
            adLiveEndResultData.parseJson(new JSONObject(json));
            return adLiveEndResultData;
        }

        @Override
        public final boolean isCacheEnabled() {
            // Caching is off, so each completion asks the network for current end data.
            return false;
        }
    };

    private final VideoPlayCallback playListener = new VideoPlayCallback() {
        @Override
        public final void onMediaPlayStart() {
            hideEndPage();
        }

        @Override
        public final void onMediaPlaying() {
            hideEndPage();
        }

        @Override
        public final void onMediaPlayProgress(long duration, long currentPosition) {
            // Only the latest position is kept; LiveEndShowTask passes it to the end card as the
            // watched duration.
            playDuration = currentPosition;
        }

        @Override
        public final void onMediaPlayCompleted() {
            requestLiveEnd();
        }
    };
    /**
     * Playback position from the last progress callback, in the units the player reports. It stays
     * 0 if no progress event arrived before completion.
     */
    long playDuration;

    private void hideEndPage() {
        View view = this.endPageView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * This guard makes completion a no-op when onPresenterBind could not build a request.
     */
    private void requestLiveEnd() {
        if (endRequest != null) {
            liveEndRequest.request(new LiveEndRequestCallback(this));
        }
    }

    @Override
    public final void onPresenterBind() {
        super.onPresenterBind();
        // Non-live ads get neither the play callback nor a request, so this presenter stays idle
        // for them.
        if (rewardContext.playModule.isLive()) {
            rewardContext.playModule.addPlayCallback(playListener);
            String liveStreamId = AdInfoHelper2.getAdInfo(rewardContext.adTemplate).adBaseInfo.liveStreamId;
            if (!TextUtils.isEmpty(liveStreamId)) {
                LiveEndRequestFactory liveEndRequestFactory = ComponentManager.get(LiveEndRequestFactory.class);
                if (liveEndRequestFactory != null) {
                    this.endRequest = liveEndRequestFactory.createLiveEndRequest(liveStreamId);
                }
            }
        }
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // Cancelling first stops a reply that is still in flight from posting a show task after
        // unbinding.
        liveEndRequest.cancel();
        if (rewardContext.playModule.isLive()) {
            rewardContext.playModule.removePlayCallback(playListener);
        }
    }
}
