// Stand-in for com.anythink.core.common.cache.engine.SpStore of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache.engine;

public class SpStore {
    public static class Builder {
        public void init() { }
        public com.anythink.core.common.cache.engine.KeyValueStore build() { return null; }
        public Builder(java.lang.Object p0, java.lang.Object p1) { }
    }
}
