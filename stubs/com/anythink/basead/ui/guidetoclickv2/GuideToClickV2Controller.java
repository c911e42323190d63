// Stand-in for com.anythink.basead.ui.guidetoclickv2.GuideToClickV2Controller of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.guidetoclickv2;

public class GuideToClickV2Controller {
    public void destroy() { }
    public void updateConfig(java.util.Map p0) { }
    public void start() { }
    public void pause() { }
    public GuideToClickV2Controller(android.content.Context p0, com.anythink.core.common.BaseAdInfo p1, com.anythink.core.common.AdCacheInfo p2, int p3, android.widget.RelativeLayout p4, android.view.View p5, com.anythink.basead.ui.improveclick.ImproveClickHandler.ImproveClickListener p6) { }
}
