// Stand-in for com.anythink.core.common.m.b.q of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.m.b;

public interface q {
    public static final com.anythink.core.common.m.b.q b = null;
}
