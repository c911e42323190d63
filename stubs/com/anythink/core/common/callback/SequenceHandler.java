// Stand-in for com.anythink.core.common.callback.SequenceHandler of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

public class SequenceHandler {
    public boolean isEnabled() { return false; }
    public void updateSequence(java.lang.Object p0, com.anythink.core.common.model.BaseAdInfo p1, com.anythink.core.common.model.AdCacheInfo p2) { }
}
