// Stand-in for com.anythink.basead.imageload.VideoReadyTracker of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.imageload;

public class VideoReadyTracker {
    public static void onVideoReady(com.anythink.core.common.model.BaseAdInfo p0, com.anythink.core.common.model.AdSetting p1) { }
}
