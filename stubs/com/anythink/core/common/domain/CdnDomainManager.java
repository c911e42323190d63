// Stand-in for com.anythink.core.common.domain.CdnDomainManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.domain;

public class CdnDomainManager {
    public static <R> R getInstance() { return null; }
    public static boolean isCdnEnabled() { return false; }
    public static java.lang.String replaceDomain(java.lang.String p0, java.lang.String p1) { return null; }
}
