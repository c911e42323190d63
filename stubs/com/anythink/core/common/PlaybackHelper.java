// Stand-in for com.anythink.core.common.PlaybackHelper of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class PlaybackHelper {
    public static void prepare() { }
    public static void track(com.anythink.core.common.model.Offer p0) { }
}
