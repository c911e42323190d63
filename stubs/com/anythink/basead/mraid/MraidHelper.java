// Stand-in for com.anythink.basead.mraid.MraidHelper of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.mraid;

public class MraidHelper {
    public interface MraidCallback {
        default void onSuccess() {}
        default void onFailure(com.anythink.basead.error.AdError2 p0) {}
    }
    public static java.lang.String buildHtml(com.anythink.core.common.model.AdCacheInfo p0, com.anythink.core.common.model.BaseAdInfo p1) { return null; }
    public static <R> R load(java.lang.String p0, java.lang.String p1, com.anythink.basead.mraid.MraidWebView p2, com.anythink.basead.mraid.MraidHelper.MraidCallback p3, com.anythink.core.common.model.BaseAdInfo p4, com.anythink.core.common.model.AdCacheInfo p5, int p6, boolean p7) { return null; }
}
