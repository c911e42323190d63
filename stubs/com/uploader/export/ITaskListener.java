// Stand-in for the ARUP file-upload SDK (com.uploader): the stages of an upload.
package com.uploader.export;

public interface ITaskListener {
    void onWait(IUploaderTask task);

    void onStart(IUploaderTask task);

    void onResume(IUploaderTask task);

    void onCancel(IUploaderTask task);

    void onPause(IUploaderTask task);

    void onProgress(IUploaderTask task, int progress);

    void onSuccess(IUploaderTask task, ITaskResult result);

    void onFailure(IUploaderTask task, TaskError error);
}
