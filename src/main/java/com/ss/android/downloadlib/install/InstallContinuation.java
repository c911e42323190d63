/*
 * Defers the install-guide step until the install dialog finishes. When proceed fires, it resumes
 * the interceptor's guide check with the same download and with the callback that leads to the
 * next hook.
 */
package com.ss.android.downloadlib.install;

import com.ss.android.downloadlib.guide.install.InstallGuideCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

class InstallContinuation implements InstallGuideCallback {

    final InstallGuideCallback callback;
    final DownloadInfo info;
    final InstallInterceptor outer;

    InstallContinuation(InstallInterceptor installInterceptor, DownloadInfo downloadInfo,
            InstallGuideCallback callback) {
        this.outer = installInterceptor;
        this.info = downloadInfo;
        this.callback = callback;
    }

    @Override
    public void proceed() {
        this.outer.showInstallGuide(info, callback);
    }
}
