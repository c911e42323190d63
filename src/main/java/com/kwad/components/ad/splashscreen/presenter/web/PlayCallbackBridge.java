/*
 * A web bridge callback that, for any non-null message, calls the presenter's controller
 * onJsCallback on the root container's thread via post; the message content itself is not read.
 */
package com.kwad.components.ad.splashscreen.presenter.web;

import com.kwad.sdk.core.webview.bridge.callback.WebCallback;
import com.kwad.sdk.core.webview.bridge.message.WebMessage;
import com.kwad.sdk.utils.ViewTask;

final class PlayCallbackBridge implements WebCallback {
    final SplashWebPresenter presenter;

    PlayCallbackBridge(SplashWebPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(WebMessage webMessage) {
        if (webMessage == null) {
            return;
        }
        presenter.controller.mRootContainer.post(new ViewTask() {
            @Override
            public void onTaskRun() {
                presenter.controller.onJsCallback();
            }
        });
    }
}
