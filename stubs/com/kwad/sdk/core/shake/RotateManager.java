// Stand-in for com.kwad.sdk.core.shake.RotateManager of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.shake;

public class RotateManager {
    public RotateManager(com.kwad.sdk.core.response.model.AdMatrixInfo.RotateInfo p0) { }
    public <R> R setCallback(com.kwad.components.ad.splashscreen.presenter.RotatePresenter p0) { return null; }
    public void updateRotateInfo(com.kwad.sdk.core.response.model.AdMatrixInfo.RotateInfo p0) { }
    public void start(android.content.Context p0) { }
    public void stop(android.content.Context p0) { }
}
