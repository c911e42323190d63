/*
 * Delayed task that closes the install dialog and logs dialog action result code 2 for its
 * template.
 */
package com.kwad.sdk.installtips;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ViewTask;

final class InstallDialogDismissTask extends ViewTask {
    final AdTemplate template;

    InstallDialogDismissTask(InstallTipsManager installTipsManager, AdTemplate adTemplate) {
        this.template = adTemplate;
    }

    @Override
    public final void doTask() {
        // Logging happens only when dismissDialog returns true, so no event is sent if nothing was
        // closed.
        if (InstallDialogHelper.dismissDialog()) {
            InstallTipsManager.reportDialogAction(this.template, 2);
        }
    }
}
