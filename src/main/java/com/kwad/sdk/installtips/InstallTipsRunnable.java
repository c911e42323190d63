/*
 * Runnable posted by tryShowTips that shows the install dialog for the next template in the tips
 * queue. It marks the manager as showing before any UI work, prepares InstallTipsState with the
 * top activity, and delegates to InstallTipsManager.showInstallDialog. Any throwable is sent to
 * ComponentErrorReporter.
 */
package com.kwad.sdk.installtips;

import android.annotation.SuppressLint;

import com.kwad.components.core.error.ComponentErrorReporter;
import com.kwad.sdk.core.config.SdkConfigs;
import com.kwad.sdk.core.lifecycle.ActivityTracker;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.install.tips.state.InstallTipsState;

final class InstallTipsRunnable implements Runnable {
    final InstallTipsManager installTipsManager;

    InstallTipsRunnable(InstallTipsManager installTipsManager) {
        this.installTipsManager = installTipsManager;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void run() {
        try {
            // poll removes the template from the queue, so an early return below leaves it
            // consumed.
            AdTemplate template = InstallTipsQueue.getInstance().poll();
            if (template == null) {
                return;
            }
            // A remindInstallStyle of 0 turns this reminder off. isShowing is left untouched in
            // that case, so later tryShowTips calls can still post.
            if (SdkConfigs.remindInstallStyle.getValue().intValue() == 0) {
                return;
            }
            // Setting this before showing makes tryShowTips reject further requests.
            this.installTipsManager.isShowing = true;
            ActivityTracker.init();
            InstallTipsState.prepare(ActivityTracker.getTopActivity());
            InstallTipsManager.showInstallDialog(this.installTipsManager, template);
        } catch (Throwable throwable) {
            ComponentErrorReporter.reportThrowable(throwable);
        }
    }
}
