/*
 * Abstract base for download tasks that holds the offer, its url and id, and cancelled and paused
 * flags. cancel and pause only set these flags, and nothing here clears them.
 */
package com.anythink.dlopt.common.download;

public abstract class DownloadTask2 {

    protected String url;
    protected String offerId;
    protected boolean cancelled;
    protected boolean paused;
    protected Offer offer;

    /**
     * url and id are read from offer at once; a null offer (EmptyTask) leaves both null.
     */
    public DownloadTask2(Offer offer) {
        this.offer = offer;
        this.url = offer != null ? offer.url : null;
        this.offerId = offer != null ? offer.id : null;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void pause() {
        this.paused = true;
    }

    /**
     * Each callback carries the offer with byte counts; onProgress also receives a percent.
     */
    public interface ProgressListener {

        void onStart(Offer offer, long fileSize);

        void onProgress(Offer offer, long downloadSize, long fileSize, int percent);

        void onError(Offer offer, String error);

        void onComplete(Offer offer, long downloadSize, long fileSize);

        void onStop(Offer offer, long downloadSize, long fileSize);
    }
}
