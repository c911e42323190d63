// Stand-in for com.anythink.core.common.u.b.d of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.u.b;

public class d {
    public void a() {}
}
