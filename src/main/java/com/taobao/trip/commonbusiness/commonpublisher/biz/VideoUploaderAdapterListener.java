package com.taobao.trip.commonbusiness.commonpublisher.biz;

/**
 * The callbacks its implementers receive.
 */
public interface VideoUploaderAdapterListener {

    void onFailure(VideoTask task, String errorMsg);

    void onProgress(VideoTask task, int progress);

    void onCancel(VideoTask task);

    void onSuccess(VideoTask task, String videoUrl, String coverUrl, String taskId);
}
