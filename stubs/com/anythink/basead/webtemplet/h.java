// Stand-in for com.anythink.basead.webtemplet.h of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.webtemplet;

public class h {
    public static java.lang.Object d(java.lang.String p0) { return null; }
}
