// Stand-in for com.kwad.sdk.mvp.PresenterContext of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.mvp;

public class PresenterContext {
    public com.kwad.sdk.core.response.model.AdTemplate adTemplate;
    public void release() {}
    public void onJsCallback() { }
    public android.view.ViewGroup mRootContainer;
    public void finishSplash() { }
    public void onSkipClick() { }
    public void onPageShow() { }
    public void handleError(int p0, java.lang.Object p1) { }
}
