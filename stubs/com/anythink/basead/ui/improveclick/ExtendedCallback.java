// Stand-in for com.anythink.basead.ui.improveclick.ExtendedCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.improveclick;

public interface ExtendedCallback {
    default void onTaskProgress(long p0) { }
    default void onTaskStarted() { }
    default void onTaskStopped() { }
}
