// Stand-in for com.anythink.core.tracking.store.TrackingStore of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.tracking.store;

public class TrackingStore {
    public static void update(com.anythink.core.common.model.TrackingTask p0) { }
}
