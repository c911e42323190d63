// Stand-in for com.anythink.core.common.cache2.EventStore of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache2;

public class EventStore {
    public static void refresh() { }
}
