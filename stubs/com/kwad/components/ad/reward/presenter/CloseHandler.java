// Stand-in for com.kwad.components.ad.reward.presenter.CloseHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.presenter;

public class CloseHandler {
    public static void handleClose(java.lang.Object p0, boolean p1) { }
    public <R> R close() { return null; }
    public <R> R setEnabled(boolean p0) { return null; }
}
