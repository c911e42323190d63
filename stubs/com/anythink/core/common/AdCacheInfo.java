// Stand-in for com.anythink.core.common.AdCacheInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class AdCacheInfo {
    public com.anythink.core.common.model.AdOffer adOffer;
}
