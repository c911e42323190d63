// Stand-in for com.anythink.core.common.model.r of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class r {
    public void f() { }
    public void I() { }
    public void aD() { }
    public <R> R r() { return null; }
}
