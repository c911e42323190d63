// Stand-in for com.anythink.core.common.strategy.api.Manageable of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.strategy.api;

public interface Manageable {
    default void clear() { }
}
