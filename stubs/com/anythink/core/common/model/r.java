// Stand-in for com.anythink.core.common.model.r of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public abstract class r extends com.anythink.core.common.model.w {
    public int f() { return 0; }
    public java.lang.String I() { return null; }
    public void aD() { }
}
