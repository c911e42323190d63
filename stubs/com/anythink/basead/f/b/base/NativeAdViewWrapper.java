// Stand-in for com.anythink.basead.f.b.base.NativeAdViewWrapper of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.f.b.base;

public class NativeAdViewWrapper extends com.anythink.basead.f.b.base.BaseOfferView {
    public NativeAdViewWrapper(android.content.Context p0, com.anythink.core.common.model.OfferAdInfo p1, com.anythink.core.common.model.AdCacheInfo p2, boolean p3) { }
    public android.view.View getContentView() { return null; }
    public void starPlayVideo() {}
    public void starPlayVideo() {}
}
