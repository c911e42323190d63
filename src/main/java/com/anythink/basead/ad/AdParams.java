/*
 * Carries the settings for one ad request or display: type, size, placement, close and skip
 * delays, countdown, video duration, orientation, request id, autoplay and retry count. Values are
 * gathered on the nested Builder, whose setters each return the builder so calls can chain, and
 * build copies every field into a new AdParams. Fields left unset keep Java defaults: 0 for
 * numbers, null for the strings and false for autoPlay.
 */
package com.anythink.basead.ad;

public final class AdParams {
    /**
     * These protected fields have no getters, so code in this package reads them directly.
     */
    protected int adType;
    protected int closeDelay;
    protected int countdown;
    protected int height;
    protected String placementId;
    protected int skipDelay;
    protected int width;
    protected int videoDuration;
    protected int orientation;
    /**
     * Only the request id, autoplay flag and retry count are private and exposed through the
     * getters below.
     */
    private String requestId;
    private boolean autoPlay;
    private int retryCount;

    public final String getRequestId() {
        return this.requestId;
    }

    public final boolean isAutoPlay() {
        return this.autoPlay;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Setters do no checks, so negative or zero values and a null placement id or request id pass
     * through unchanged.
     */
    public static final class Builder {
        protected int adType;
        protected int closeDelay;
        protected int countdown;
        protected int height;
        protected String placementId;
        protected int skipDelay;
        protected int width;
        protected int videoDuration;
        protected int orientation;
        protected String requestId;
        protected boolean autoPlay;
        protected int retryCount;

        public final Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public final Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public final Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public final Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public final Builder setCloseDelay(int closeDelay) {
            this.closeDelay = closeDelay;
            return this;
        }

        public final Builder setSkipDelay(int skipDelay) {
            this.skipDelay = skipDelay;
            return this;
        }

        public final Builder setCountdown(int countdown) {
            this.countdown = countdown;
            return this;
        }

        public final Builder setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
            return this;
        }
        public final Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public final Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public final Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public final Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * Each call returns a fresh AdParams from the builder's current values, so one builder can
         * produce several objects, and later setter calls do not change ones already built.
         */
        public final AdParams build() {
            AdParams adParams = new AdParams();
            adParams.adType = this.adType;
            adParams.width = this.width;
            adParams.height = this.height;
            adParams.placementId = this.placementId;
            adParams.closeDelay = this.closeDelay;
            adParams.skipDelay = this.skipDelay;
            adParams.countdown = this.countdown;
            adParams.videoDuration = this.videoDuration;
            adParams.orientation = this.orientation;
            adParams.requestId = this.requestId;
            adParams.autoPlay = this.autoPlay;
            adParams.retryCount = this.retryCount;
            return adParams;
        }
    }
}
