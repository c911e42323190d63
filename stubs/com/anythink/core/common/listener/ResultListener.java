// Stand-in for com.anythink.core.common.listener.ResultListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.listener;

public interface ResultListener {
    default void onResult(java.lang.String p0) {}
}
