// Stand-in for com.anythink.core.common.util.TextCodec of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class TextCodec {
    public static java.lang.String decode(java.lang.String p0) { return null; }
}
