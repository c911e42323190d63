/*
 * Base class that stores the caller context as a WebPageContext on bind, giving each subclass
 * pageContext.
 */
package com.kwad.components.core.page.webbar;

import com.kwad.sdk.mvp.Presenter;

public abstract class WebPagePresenter extends Presenter {
    protected WebPageContext pageContext;

    @Override // com.kwad.sdk.mvp.Presenter
    public void onBind() {
        super.onBind();
        // Subclasses call super.onBind first, so this is set before they read it.
        this.pageContext = (WebPageContext) getCallerContext();
    }
    public <R> R getCallerContext() { return null; }
    public void onCreate() {}
    public void onUnbind() {}
}
