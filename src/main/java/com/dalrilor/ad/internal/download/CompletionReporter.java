/*
 * Delivers a finished download's file to the task's listener, if one is set; DownloadTask2.run
 * posts it to the main looper after verify succeeds.
 */
package com.dalrilor.ad.internal.download;

import java.io.File;

class CompletionReporter implements Runnable {
    final DownloadManager2.DownloadTask2 task;
    final File file;

    CompletionReporter(DownloadManager2.DownloadTask2 task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onComplete(file);
        }
    }
}
