/*
 * Sends a request with an empty body and no headers to a single URL. create makes a plain hit
 * whose result this class does not record. createTracked binds a TrackingTask and sets mode 1. In
 * that mode, success or failure is written to the task, reported to TrackReportManager with code
 * 888 and flag "0" or "1", and saved with TrackingStore.update. A failed type 50 task may first be
 * re-executed once by the same instance.
 */
package com.anythink.core.common.request;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.Offer;
import com.anythink.core.common.model.TrackingTask;
import com.anythink.core.common.util.TrackReportManager;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.tracking.store.TrackingStore;

import java.util.Map;

public final class TrackedRequest extends BaseRequest {
    /**
     * 0 for plain hits and 1 for hits tied to a task; only mode 1 touches task state.
     */
    int mode = 0;
    /**
     * Set before the delayed retry is scheduled, so a failure of the retried run falls through to
     * recording the error instead of retrying again.
     */
    boolean retried = false;
    String url;
    private TrackingTask task;

    private TrackedRequest(String url) {
        this.url = url;
    }

    public static TrackedRequest create(String url) {
        return new TrackedRequest(url);
    }

    public static TrackedRequest createTracked(String url, TrackingTask trackingTask) {
        return new TrackedRequest(url, trackingTask);
    }

    private TrackedRequest(String url, TrackingTask trackingTask) {
        this.url = url;
        this.mode = 1;
        this.task = trackingTask;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final int getMethod() {
        return 2;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final Map<String, String> getHeaders() {
        return null;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final String getPlacementId() {
        return null;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final Map<String, Object> getParams() {
        return null;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final byte[] getBody() {
        return new byte[0];
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final String getUrl() {
        return this.url;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final Object parseResponse(Object obj) {
        // A reply that reaches parsing marks the task "200" whatever its content; both paths
        // return null.
        if (1 == this.mode && this.task != null) {
            this.task.setResultCode("200");
            Offer offer = this.task.getOffer();
            AdRequest adRequest = this.task.getAdRequest();
            TrackReportManager.getInstance().report(offer, adRequest, 888, "0");
            TrackingStore.update(this.task);
            return null;
        }
        return null;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final void onPreError(AdError adError) {
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final void onFailure(final AdError adError) {
        if (1 == this.mode && this.task != null) {
            int trackType = this.task.getTrackType();
            Offer offer = this.task.getOffer();
            AdRequest adRequest = this.task.getAdRequest();
            // Type 50 tracking is retried once, 3 seconds later
            if (trackType == 50 && TrackReportManager.getInstance().canRetry(offer, adRequest) && !this.retried) {
                this.retried = true;
                ThreadManager.getInstance().executeDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        TrackedRequest trackedRequest = TrackedRequest.this;
                        // Re-executes this same object with its existing callback, so mode, task
                        // and retried carry over.
                        TrackedRequest.this.execute(0, trackedRequest.callback);
                    }
                }, 3000L, 2);
                return;
            }
            // The task keeps the error's code and message before the failure is reported and
            // stored.
            this.task.setResultCode(adError.getCode());
            this.task.setErrorMessage(adError.getMessage());
            TrackReportManager.getInstance().report(offer, adRequest, 888, "1");
            TrackingStore.update(this.task);
        }
    }
}
