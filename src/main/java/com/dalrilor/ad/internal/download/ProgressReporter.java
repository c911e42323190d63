/*
 * Carries a snapshot of downloaded and total byte counts to the task's listener; DownloadTask2.run
 * posts one to the main looper every 64 read chunks.
 */
package com.dalrilor.ad.internal.download;

class ProgressReporter implements Runnable {
    final DownloadManager2.DownloadTask2 task;
    final long downloaded;
    final long total;

    ProgressReporter(DownloadManager2.DownloadTask2 task, long downloaded, long total) {
        this.task = task;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onProgress(downloaded, total);
        }
    }
}
