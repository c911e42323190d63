/*
 * Callbacks for the life of one photo upload, each passed the PhotoTask concerned; failure also
 * gets a message, progress an int and success a serverId string.
 */
package com.taobao.trip.commonbusiness.foam.upload;

/**
 * The callbacks its implementers receive.
 */
public interface UploadTaskListener {

    void onStart(PhotoTask photoTask);

    void onWait(PhotoTask photoTask);

    void onCompress(PhotoTask photoTask);

    void onPause(PhotoTask photoTask);

    void onResume(PhotoTask photoTask);

    void onCancel(PhotoTask photoTask);

    void onFailure(PhotoTask task, String errorMsg);

    void onProgress(PhotoTask task, int progress);

    void onSuccess(PhotoTask task, String serverId);
}
