/*
 * Presenter for the dialog layout. It finds the dialog container when it is created, and on bind
 * it reads the shared TkPresenterState and, when a page controller is present, registers a
 * start/stop listener on it. The listener's callbacks are currently empty, so registering it only
 * installs the hook.
 */
package com.kwad.components.core.webview.tachikoma.presenter;

import android.widget.FrameLayout;

import com.zenvelix.fast.R;
import com.kwad.components.core.webview.tachikoma.listeners.StartStopListener;
import com.kwad.sdk.mvp.Presenter;

public final class TkDialogPresenter extends Presenter {

    private FrameLayout dialogContainer;
    protected TkPresenterState callerInfo;

    @Override
    public final void onCreate() {
        super.onCreate();
        dialogContainer = (FrameLayout) findViewById(R.id.ksad_tk_dialog_container);
    }

    @Override
    public final void onBind() {
        super.onBind();
        callerInfo = (TkPresenterState) getCallerContext();
        TkPageController pageController = callerInfo.pageController;
        // The page controller may be absent from the state; without it no listener is installed.
        if (pageController != null) {
            pageController.setStartStopListener(new StartStopListener() {
                @Override
                public final void onStop() {
                }

                @Override
                public final void onStart() {
                }
            });
        }
    }

    @Override
    public final void onUnbind() {
        // Only defers to the superclass; the registered listener is not removed here.
        super.onUnbind();
    }
    public <R> R getCallerContext() { return null; }
}
