package com.taobao.trip.picturecomment.common;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.uniapi.UniApi;

/**
 * Tracks the photo steps of writing a comment (photos picked, retries of failed uploads) for one
 * upload business id.
 */
public class CommentMonitor {

    private static final String PAGE = "Page_Comment_Publish";

    private final String bizId;

    public CommentMonitor(String bizId) {
        this.bizId = bizId;
    }

    /** The business id photos of this comment are uploaded under. */
    public String getBizId() {
        return bizId;
    }

    public void onPhotoSelected(int count) {
        track("photo_selected", count);
    }

    /** The user tapped retry while count uploads had failed. */
    public void onRetryClick(int count) {
        track("retry_click", count);
    }

    /** count failed uploads were started again. */
    public void onRetryAll(int count) {
        track("retry_all", count);
    }

    /** The rate form's name for onPhotoSelected. */
    public void onPhotosSelected(int count) {
        onPhotoSelected(count);
    }

    /** The rate form's name for onRetryClick: one failed photo tapped while count had failed. */
    public void onRetryUpload(int count) {
        onRetryClick(count);
    }

    /** The rate form's name for onRetryAll. */
    public void onRetryAllUploads(int count) {
        onRetryAll(count);
    }

    /** The comment text now has length characters. */
    public void onTextLengthChanged(int length) {
        track("text_length", length);
    }

    private void track(String event, int count) {
        Map<String, String> properties = new HashMap<>();
        properties.put("bizId", bizId);
        properties.put("count", String.valueOf(count));
        UniApi.getUserTracker().trackCustomEvent(PAGE, event, properties);
    }
}
