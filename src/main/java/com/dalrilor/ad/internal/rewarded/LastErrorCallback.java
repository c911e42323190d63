/*
 * Download callback that stores the text from a successful download in its task's lastError field
 * and does nothing on failure; task must be set first.
 */
package com.dalrilor.ad.internal.rewarded;

import com.dalrilor.ad.internal.download.ImageDownloader2;

import java.util.Objects;

class LastErrorCallback
        implements ImageDownloader2.DownloadCallback2 {
    RewardedAdRequestTask task;

    @Override
    public void onSuccess(String html) {
        task.lastError = html;
        Objects.requireNonNull(task);
    }

    @Override
    public void onFailure() {
    }
}
