// Stand-in for com.anythink.core.common.loader.UnitIdBinder of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.loader;

public interface UnitIdBinder {
    default void bindUnitId(java.lang.String p0, com.anythink.core.common.callback.AdLoadCallback p1) {}
}
