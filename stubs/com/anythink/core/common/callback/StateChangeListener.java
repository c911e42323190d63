// Stand-in for com.anythink.core.common.callback.StateChangeListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

public interface StateChangeListener {
    default void onStateChanged(boolean p0) {}
}
