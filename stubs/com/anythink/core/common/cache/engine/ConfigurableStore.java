// Stand-in for com.anythink.core.common.cache.engine.ConfigurableStore of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache.engine;

public class ConfigurableStore {
    public int getCommitMode() { return 0; }
}
