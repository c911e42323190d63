// Stand-in for com.anythink.core.common.info.InternalAdInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.info;

public class InternalAdInfo {
    public static com.anythink.core.api.ATAdInfo createRequestingInfo(com.anythink.core.common.model.Offer p0, java.lang.Object p1, int p2) { return null; }
    public static com.anythink.core.api.ATAdInfo createResultInfo(com.anythink.core.common.model.Offer p0, java.lang.Object p1) { return null; }
}
