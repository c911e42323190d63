// Stand-in for com.anythink.nativead.api.ATNativePrepareInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.nativead.api;

public class ATNativePrepareInfo {
    public android.view.View e() { return null; }
    public void q(android.widget.TextView p0) { }
    public void o(com.zenvelix.android.zenvelix_3ad_sdk.view.MutiImageView p0) { }
    public void o(com.anythink.nativead.api.ATNativeImageView p0) { }
    public void g(com.anythink.nativead.api.ATNativeImageView p0) { }
    public void h(android.widget.FrameLayout.LayoutParams p0) { }
    public void i(java.util.List p0) { }
}
