// Stand-in for com.anythink.nativead.api.NativeAd of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.nativead.api;

public class NativeAd {
    public void G(com.anythink.core.api.ATAdRevenueListener p0) { }
    public void H(com.anythink.nativead.api.ATNativeEventExListener p0) { }
    public boolean v() { return false; }
    public <R> R D(com.anythink.nativead.api.ATNativeView p0, java.lang.Object p1) { return null; }
    public com.anythink.nativead.api.ATNativeMaterial n() { return null; }
    public void D(com.anythink.nativead.api.ATNativeView p0, android.view.View p1) { }
    public void F(com.anythink.dlopt.api.ATAppDownloadListener p0) { }
    public void A(com.anythink.nativead.api.ATNativeView p0, com.anythink.nativead.api.ATNativePrepareInfo p1) { }
}
