// Stand-in for com.anythink.core.common.model.r of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class r {
    public void f() { }
    public void I() { }
    public void aD() { }
    public com.anythink.core.common.model.y r() { return null; }
}
