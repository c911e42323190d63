// Stand-in for com.anythink.core.common.util.UserAgentUtil of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class UserAgentUtil {
    public static java.lang.String getUserAgent() { return null; }
}
