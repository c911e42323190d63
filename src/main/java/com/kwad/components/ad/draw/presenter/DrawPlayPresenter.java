/*
 * Base presenter that, on bind, stores the result of getPresenterContext, cast to DrawAdPresenter,
 * in adPresenter.
 */
package com.kwad.components.ad.draw.presenter;

import com.kwad.sdk.mvp.Presenter;

public class DrawPlayPresenter extends Presenter {
    public DrawAdPresenter adPresenter;

    @Override
    public void onBind() {
        super.onBind();
        this.adPresenter = (DrawAdPresenter) getPresenterContext();
    }
    public <R> R getPresenterContext() { return null; }
}
