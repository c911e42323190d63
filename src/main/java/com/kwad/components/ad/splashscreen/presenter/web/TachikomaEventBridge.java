/*
 * Turns Tachikoma events from the splash page into controller actions, each posted to the root
 * container's thread. Type 1 finishes the splash, 2 records a close and acts as a skip tap, 3
 * reports the page as shown, and 4 forwards an error code and message. Any other type is ignored.
 */
package com.kwad.components.ad.splashscreen.presenter.web;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitorHolder;
import com.kwad.components.core.common.device.DeviceStateUtils;
import com.kwad.components.core.webview.tachikoma.event.TkEventDispatcher;
import com.kwad.sdk.utils.ViewTask;

final class TachikomaEventBridge implements TkEventDispatcher.EventListener {
    final SplashWebPresenter presenter;

    TachikomaEventBridge(SplashWebPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(final TkEventDispatcher.EventData event) {
        int type = event.type;
        if (type == 1) {
            presenter.controller.mRootContainer.post(new ViewTask() {
                @Override
                public void onTaskRun() {
                    if (DeviceStateUtils.isIdle()) {
                        // While the device reports idle, the same task re-posts itself every
                        // 1000ms, so finishSplash waits until the idle check fails; there is no
                        // retry limit.
                        presenter.controller.mRootContainer.postDelayed(this, 1000);
                    } else {
                        presenter.controller.finishSplash();
                    }
                }
            });
        } else if (type == 2) {
            presenter.controller.mRootContainer.post(new ViewTask() {
                @Override
                public void onTaskRun() {
                    // The close is recorded before onSkipClick, so it is logged ahead of the skip
                    // handling.
                    SplashMonitorHolder.getInstance().recordClose(presenter.controller.adTemplate);
                    presenter.controller.onSkipClick();
                }
            });
        } else if (type == 3) {
            presenter.controller.mRootContainer.post(new ViewTask() {
                @Override
                public void onTaskRun() {
                    presenter.controller.onPageShow();
                }
            });
        } else if (type == 4) {
            presenter.controller.mRootContainer.post(new ViewTask() {
                @Override
                public void onTaskRun() {
                    // The code and message are read from event when the task runs, not when it is
                    // posted.
                    presenter.controller.handleError(event.code, event.message);
                }
            });
        }
    }
}
