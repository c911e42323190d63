// Stand-in for com.anythink.basead.ui.improveclick.Callback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.improveclick;

public interface Callback {
    default void onEvent(int p0, int p1) { }
}
