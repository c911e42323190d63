// Stand-in for com.anythink.core.common.utils.DomainUtils of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.utils;

public class DomainUtils {
    public static java.lang.String getDomain(java.lang.String p0) { return null; }
}
