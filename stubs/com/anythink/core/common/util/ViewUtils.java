// Stand-in for com.anythink.core.common.util.ViewUtils of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class ViewUtils {
    public static void removeView(com.anythink.basead.ui.improveclick.incentivetask.BaseIncentiveTaskView p0) { }
    public static void removeFromParent(com.anythink.basead.ui.GuideToClickView p0) { }
}
