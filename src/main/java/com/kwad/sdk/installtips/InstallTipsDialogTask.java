/*
 * Main-thread task that decides how an install or open reminder is shown for one template. It
 * reads the configured floating-layer position. It either opens the manager's dialog with its own
 * button handler, or passes the template to InstallTipsManager.showTips to build a floating card.
 */
package com.kwad.sdk.installtips;

import android.content.DialogInterface;

import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.config.SdkConfigs;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ViewTask;

final class InstallTipsDialogTask extends ViewTask {
    final InstallTipsManager manager;
    final boolean showDialog;
    final AdTemplate template;

    InstallTipsDialogTask(InstallTipsManager installTipsManager, boolean showDialog, AdTemplate adTemplate) {
        this.manager = installTipsManager;
        this.showDialog = showDialog;
        this.template = adTemplate;
    }

    @Override
    public final void doTask() {
        int intValue = SdkConfigs.floatingLayerPosition.getValue().intValue();
        // The dialog path is taken only for install reminders whose position is 2. Open reminders
        // (showDialog false) and other positions fall through to the floating card.
        if (this.showDialog && intValue == 2) {
            // The inline listener logs the same events as InstallDialogListener. Unlike that
            // class, it does not catch throwables, and no auto-dismiss is scheduled on this path.
            this.manager.showDialog(this.template, null, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        AdLogInfoBuilder adLogInfoBuilder = new AdLogInfoBuilder();
                        adLogInfoBuilder.setEventType(29);
                        adLogInfoBuilder.setPageType(23);
                        AdLogReporter.reportBuilder(InstallTipsDialogTask.this.template, null, adLogInfoBuilder);
                        InstallDialogHelper.dismissDialog();
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        InstallTipsDialogTask installTipsDialogTask = InstallTipsDialogTask.this;
                        InstallTipsManager.reportDialogAction(installTipsDialogTask.template, 1);
                    }
                }
            });
        } else {
            // showDialog is passed on as the isInstall flag. showTips uses a bottom card only when
            // isInstall is true and intValue is 1, so for example false with 1 still gives the top
            // card.
            InstallTipsManager.showTips(this.manager, this.template, this.showDialog, intValue);
        }
    }
}
