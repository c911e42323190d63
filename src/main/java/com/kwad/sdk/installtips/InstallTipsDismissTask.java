/*
 * Main-thread task that removes the manager's current floating card and logs dialog action result
 * code 2.
 */
package com.kwad.sdk.installtips;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ViewTask;

final class InstallTipsDismissTask extends ViewTask {
    AdTemplate template;
    InstallTipsManager manager;

    @Override
    public final void doTask() {
        // The null check makes repeated runs harmless. Clearing the field lets showTips build a
        // new card later.
        if (this.manager.installTipsView != null) {
            this.manager.installTipsView.dismiss();
            this.manager.installTipsView = null;
            InstallTipsManager.reportDialogAction(this.template, 2);
        }
    }
}
