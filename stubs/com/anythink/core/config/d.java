// Stand-in for com.anythink.core.config.d of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.config;

public class d {
    public static com.anythink.core.config.d b(android.content.Context p0) { return new com.anythink.core.config.d(); }
    public void l(java.lang.String p0) { }
}
