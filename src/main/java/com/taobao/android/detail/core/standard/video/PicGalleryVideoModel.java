/*
 * Holds the data for one video in a picture gallery: its id, video and thumbnail URLs,
 * width-to-height ratio, tracking parameters and scale types for the video and its image.
 * Instances are made only through the nested Builder: generate() gives a fresh builder, its
 * chained setters record values, and build() passes them to the private constructor and then
 * copies both scale types. Only the ext-data map can change after build.
 */
package com.taobao.android.detail.core.standard.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频Model
 */
public class PicGalleryVideoModel {
    /**
     * Free-form key/value storage that callers may add to at any time; getExtData returns null for
     * a key never set.
     */
    private Map<String, Object> mExtData = new HashMap<>();
    @Nullable
    private final String mThumbnailUrl;
    @NonNull
    private final String mVideoId;
    @Nullable
    private final String mVideoUrl;
    @Nullable
    private final Map<String, String> mUserTrackParams;
    /**
     * build() always overwrites both scale types, so a built model gets "centerCrop" for video
     * unless setVideoScaleType was called.
     */
    @NonNull
    private String mVideoScaleType = "fitCenter";
    @NonNull
    private String mImageScaleType = "fitCenter";
    private final float mWidthHeightRatio;

    private PicGalleryVideoModel(@NonNull String videoId, @Nullable String videoUrl, @Nullable String thumbnailUrl, float widthHeightRatio, @Nullable Map<String, String> userTrackParams) {
        this.mVideoId = videoId;
        this.mVideoUrl = videoUrl;
        this.mThumbnailUrl = thumbnailUrl;
        // A ratio of zero or below becomes 1.0. If setWidthHeightRatio is never called, the
        // builder passes 0.0f and the model reports 1.0; a value such as 1.78 is kept.
        this.mWidthHeightRatio = widthHeightRatio <= 0.0f ? 1.0f : widthHeightRatio;
        // Stores the caller's map reference as given.
        this.mUserTrackParams = userTrackParams;
    }

    public Object getExtData(String key) {
        return this.mExtData.get(key);
    }

    @NonNull
    public String getImageScaleType() {
        return this.mImageScaleType;
    }

    @Nullable
    public String getThumbnailUrl() {
        return this.mThumbnailUrl;
    }

    @Nullable
    public Map<String, String> getUserTrackParams() {
        return this.mUserTrackParams;
    }

    @NonNull
    public String getVideoId() {
        return this.mVideoId;
    }

    @NonNull
    public String getVideoScaleType() {
        return this.mVideoScaleType;
    }

    @Nullable
    public String getVideoUrl() {
        return this.mVideoUrl;
    }

    public float getWidthHeightRatio() {
        return this.mWidthHeightRatio;
    }

    public void setExtData(String key, Object value) {
        this.mExtData.put(key, value);
    }

    public static class Builder {
        @Nullable
        private String mBuilderThumbnailUrl;
        /**
         * Has no default and build() does not check it, so setVideoId must be called before
         * build() for getVideoId to return a non-null id.
         */
        @NonNull
        private String mBuilderVideoId;
        @Nullable
        private String mBuilderVideoUrl;
        private float mBuilderWidthHeightRatio;
        @Nullable
        private Map<String, String> mBuilderUserTrackParams;
        @NonNull
        private String mImageScaleType = "fitCenter";
        @NonNull
        private String mVideoScaleType = "centerCrop";

        @NonNull
        public static Builder generate() {
            return new Builder();
        }

        /**
         * Each call makes a new model from the builder's current values, so one builder can
         * produce several models.
         */
        @NonNull
        public PicGalleryVideoModel build() {
            PicGalleryVideoModel model = new PicGalleryVideoModel(this.mBuilderVideoId, this.mBuilderVideoUrl, this.mBuilderThumbnailUrl, this.mBuilderWidthHeightRatio, this.mBuilderUserTrackParams);
            model.mImageScaleType = this.mImageScaleType;
            model.mVideoScaleType = this.mVideoScaleType;
            return model;
        }

        /**
         * Any string is accepted; no check against known scale names is made here.
         */
        public Builder setImageScaleType(String scaleType) {
            this.mImageScaleType = scaleType;
            return this;
        }

        @NonNull
        public Builder setThumbnailUrl(@Nullable String thumbnailUrl) {
            this.mBuilderThumbnailUrl = thumbnailUrl;
            return this;
        }

        @NonNull
        public Builder setUserTrackParams(@Nullable Map<String, String> userTrackParams) {
            this.mBuilderUserTrackParams = userTrackParams;
            return this;
        }

        @NonNull
        public Builder setVideoId(@NonNull String videoId) {
            this.mBuilderVideoId = videoId;
            return this;
        }

        public Builder setVideoScaleType(String scaleType) {
            this.mVideoScaleType = scaleType;
            return this;
        }

        @NonNull
        public Builder setVideoUrl(@Nullable String videoUrl) {
            this.mBuilderVideoUrl = videoUrl;
            return this;
        }

        /**
         * Stored unchecked; non-positive values are replaced with 1.0 only when build() runs the
         * constructor.
         */
        @NonNull
        public Builder setWidthHeightRatio(float widthHeightRatio) {
            this.mBuilderWidthHeightRatio = widthHeightRatio;
            return this;
        }
    }
}
