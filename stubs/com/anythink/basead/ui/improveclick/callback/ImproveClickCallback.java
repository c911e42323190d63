// Stand-in for com.anythink.basead.ui.improveclick.callback.ImproveClickCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.improveclick.callback;

public interface ImproveClickCallback {
    default void onImprove(int p0, int p1) {}
}
