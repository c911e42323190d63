// Stand-in for com.anythink.core.common.domain.CdnDomainListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.domain;

public interface CdnDomainListener {
    default void onDomainLoaded(java.lang.String p0) {}
}
