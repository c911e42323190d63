// Stand-in for com.anythink.core.common.m.b.b of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.m.b;

public interface b {
    default com.anythink.core.common.m.b.ad a(com.anythink.core.common.m.b.ah p0, com.anythink.core.common.m.b.af p1) { return null; }
    default java.util.List lookup(java.lang.String p0) { return null; }
}
