/*
 * The first hook in the chain. It copies the link mode from the download's ad model onto the
 * download info, leaving it unchanged when there is no model. It then always proceeds, so later
 * hooks still run.
 */
package com.ss.android.downloadlib.install;

import com.ss.android.downloadad.api.model.AdDownloadModel;
import com.ss.android.downloadlib.addownload.model.AdModelManager;
import com.ss.android.socialbase.appdownloader.depend.InstallHook;
import com.ss.android.socialbase.appdownloader.depend.InstallHookCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class LinkModeInterceptor implements InstallHook {

    @Override
    public void intercept(DownloadInfo downloadInfo, InstallHookCallback callback) {
        if (downloadInfo != null) {
            AdDownloadModel adModel = AdModelManager.getInstance().getModel(downloadInfo);
            if (adModel != null) {
                downloadInfo.setLinkMode(adModel.getLinkMode());
            }
        }
        callback.proceed();
    }

}
