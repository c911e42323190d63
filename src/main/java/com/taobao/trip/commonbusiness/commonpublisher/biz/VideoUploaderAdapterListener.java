package com.taobao.trip.commonbusiness.commonpublisher.biz;

/**
 * What a video upload reports to the page: its start and pauses, its progress and its end.
 */
public interface VideoUploaderAdapterListener {

    void onStart(VideoTask task);

    /** The task waits for an earlier upload to end. */
    void onWait(VideoTask task);

    void onResume(VideoTask task);

    void onPause(VideoTask task);

    void onFailure(VideoTask task, String errorMsg);

    void onProgress(VideoTask task, int progress);

    void onCancel(VideoTask task);

    void onSuccess(VideoTask task, String videoUrl, String coverUrl, String taskId);
}
