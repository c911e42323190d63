// Stand-in for com.anythink.core.common.callback.s of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

public class s {
    public boolean C() { return false; }
    public void r(android.content.Context p0, com.anythink.core.common.model.w p1, com.anythink.core.common.model.x p2, com.anythink.core.common.j.a_2 p3) { }
    public void y(android.content.Context p0, com.anythink.core.common.model.x p1, com.anythink.core.common.model.w p2, java.lang.String p3, java.lang.String p4, java.lang.Runnable p5, com.anythink.core.common.j.b p6) { }
}
