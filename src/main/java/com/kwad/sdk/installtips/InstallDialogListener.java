/*
 * Click handler for the install dialog built by InstallTipsManager.showInstallDialog. The positive
 * button logs event type 29 on page type 23 and then closes the dialog. The negative button logs
 * dialog action result code 1. Any throwable is passed to ServiceProvider.reportError, so it never
 * reaches the dialog framework.
 */
package com.kwad.sdk.installtips;

import android.content.DialogInterface;

import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

final class InstallDialogListener implements DialogInterface.OnClickListener {
    final AdTemplate template;

    InstallDialogListener(InstallTipsManager installTipsManager, AdTemplate adTemplate) {
        this.template = adTemplate;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Any
            // other button, such as neutral, is ignored.
            if (which == -1) {
                AdLogInfoBuilder adLogInfoBuilder = new AdLogInfoBuilder();
                adLogInfoBuilder.setEventType(29);
                adLogInfoBuilder.setPageType(23);
                AdLogReporter.reportBuilder(this.template, null, adLogInfoBuilder);
                InstallDialogHelper.dismissDialog();
            } else if (which == -2) {
                InstallTipsManager.reportDialogAction(this.template, 1);
            }
        } catch (Throwable throwable) {
            ServiceProvider.reportError(throwable);
        }
    }
}
