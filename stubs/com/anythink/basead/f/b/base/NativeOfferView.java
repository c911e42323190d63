// Stand-in for com.anythink.basead.f.b.base.NativeOfferView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.f.b.base;

public class NativeOfferView extends android.widget.FrameLayout {
    public NativeOfferView(android.content.Context context) { super(context); }
    public NativeOfferView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public NativeOfferView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void notifyEvent(int p0) { }
    public java.lang.ref.WeakReference<android.view.View> viewRef;
    /** The view that the improved click area is built on: the one already held, if any. */
    public android.view.View prepareImprove() { return viewRef != null ? viewRef.get() : null; }
    public java.lang.Object bottomView;
    public void applyImprove(android.view.View p0, int p1, int p2) { }
}
