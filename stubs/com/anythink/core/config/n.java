// Stand-in for com.anythink.core.config.n of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.config;

public class n {
    public static com.anythink.core.config.n d(android.content.Context p0) { return new com.anythink.core.config.n(); }
    public void s(java.lang.String p0) { }
}
