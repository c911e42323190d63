// Stand-in for com.anythink.core.common.util.EncodeUtil of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class EncodeUtil {
    public static java.lang.String encode(java.lang.String p0) { return null; }
}
