/*
 * Shared state handed to the tachikoma presenters through the caller context. It holds the
 * activity, the ad result, the page controller and listeners, the touch view and the start time.
 * release drops only the references that tie it to views and the activity.
 */
package com.kwad.components.core.webview.tachikoma.presenter;

import android.app.Activity;

import com.kwad.components.core.webview.tachikoma.listeners.PageStateListener;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.mvp.CallerContext;
import com.kwad.sdk.widget.TouchCoordsView;

public class TkPresenterState extends CallerContext {
    public Activity activity;
    public TkPageController.TkPageListener pageListener;
    public AdResultData adResult;
    public PageStateListener loadingState;
    public String tag;
    public TkPageController pageController;
    public TouchCoordsView view;
    /**
     * Read by TkBasePresenter.createTkHelper as the helper's start time.
     */
    public long startTime;

    public TkPresenterState() {
    }

    @Override
    public void release() {
        this.pageController = null;
        this.activity = null;
        this.view = null;
    }
}
