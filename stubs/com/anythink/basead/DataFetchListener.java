// Stand-in for com.anythink.basead.DataFetchListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead;

public interface DataFetchListener {
    default com.anythink.core.common.model.BaseAdInfo getBaseAdContent() { return null; }
}
