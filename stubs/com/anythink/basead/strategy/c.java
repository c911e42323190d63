// Stand-in for com.anythink.basead.strategy.c of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.strategy;

public class c {
    public java.lang.String c() { return null; }
    public boolean d() { return false; }
    public com.anythink.basead.strategy.Strategy a() { return null; }
    public com.anythink.basead.strategy.Strategy b() { return null; }
    public java.lang.String e() { return null; }
}
