package com.taobao.trip.commonbusiness.commonpublisher.biz;

/**
 * What a video upload reports to the page: its start and pauses (which a page may ignore), its
 * progress and its end.
 */
public interface VideoUploaderAdapterListener {

    default void onStart(VideoTask task) {
    }

    /** The task waits for an earlier upload to end. */
    default void onWait(VideoTask task) {
    }

    default void onResume(VideoTask task) {
    }

    default void onPause(VideoTask task) {
    }

    void onFailure(VideoTask task, String errorMsg);

    void onProgress(VideoTask task, int progress);

    void onCancel(VideoTask task);

    void onSuccess(VideoTask task, String videoUrl, String coverUrl, String taskId);
}
