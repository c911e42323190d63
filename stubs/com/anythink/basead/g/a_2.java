// Stand-in for com.anythink.basead.g.a_2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.g;

public class a_2 {
    public void d(java.lang.Object p0) { }
    public void onAdClosed() { }
}
