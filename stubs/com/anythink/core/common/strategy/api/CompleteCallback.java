// Stand-in for com.anythink.core.common.strategy.api.CompleteCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.strategy.api;

public interface CompleteCallback {
    default void onComplete() { }
}
