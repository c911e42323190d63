/*
 * An install hook that may show up to two prompts before installation goes on: an install dialog
 * for the download's ad model, then an install guide. intercept wraps the chain's callback. When
 * the checker allows the dialog, it shows it and reaches showInstallGuide through
 * InstallContinuation; otherwise it calls showInstallGuide directly. Either way, the chain moves
 * to the next hook only when the guide step calls proceed.
 */
package com.ss.android.downloadlib.install;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadModel;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.model.AdModelManager;
import com.ss.android.downloadlib.applink.AppLinkChecker;
import com.ss.android.downloadlib.applink.InstallDialogChecker;
import com.ss.android.downloadlib.applink.InstallGuideHelper;
import com.ss.android.downloadlib.guide.install.InstallGuideCallback;
import com.ss.android.downloadlib.utils.ModelSettings;
import com.ss.android.socialbase.appdownloader.depend.InstallHook;
import com.ss.android.socialbase.appdownloader.depend.InstallHookCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class InstallInterceptor implements InstallHook {

    @Override
    public void intercept(DownloadInfo downloadInfo, InstallHookCallback callback) {
        final InstallGuideCallback guideCallback = new InstallGuideCallback() {
            @Override
            public void proceed() {
                callback.proceed();
            }
        };
        AdDownloadModel adModel = AdModelManager.getInstance().getModel(downloadInfo);
        // A null model skips the dialog and goes straight to the guide check.
        if (adModel != null && InstallDialogChecker.shouldShow(adModel)) {
            TTDelegateActivity.showInstallDialog(adModel, new InstallContinuation(this, downloadInfo, guideCallback));
            return;
        }
        showInstallGuide(downloadInfo, guideCallback);
    }

    final void showInstallGuide(DownloadInfo downloadInfo, @NonNull final InstallGuideCallback callback) {
        final AdDownloadModel adModel = AdModelManager.getInstance().getModel(downloadInfo);
        // The guide needs both the app-link opt flag and the per-model setting
        // app_link_opt_install_switch equal to 1. A missing setting reads as 0, so the guide is
        // skipped and the callback proceeds at once.
        boolean check = AppLinkChecker.isOptEnabled(adModel);
        int op = ModelSettings.of(adModel).optInt("app_link_opt_install_switch", 0);
        boolean showGuide = op == 1;
        if (check && showGuide) {
            InstallGuideHelper.showGuide(adModel, new InstallGuideCallback() {
                @Override
                public void proceed() {
                    callback.proceed();
                }
            });
        } else {
            callback.proceed();
        }
    }

}
