// Stand-in for com.anythink.core.common.res.e of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.res;

public class e {
    public e(int p0, java.lang.Object p1) { }
}
