// Stand-in for com.anythink.basead.ui.videoimprove.ImproveViewType2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.videoimprove;

public class ImproveViewType2 extends com.anythink.basead.ui.videoimprove.VideoImproveView {
    public ImproveViewType2(android.content.Context p0, com.anythink.core.common.BaseAdInfo p1, com.anythink.core.common.AdCacheInfo p2, com.anythink.basead.ui.improveclick.ImproveClickHandler.ImproveClickListener p3, int p4, android.view.ViewGroup p5) { super(p0); }
}
