// Stand-in for com.anythink.core.common.storage.CacheUtil2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.storage;

public class CacheUtil2 {
    public static <R> R getInstance() { return null; }
}
