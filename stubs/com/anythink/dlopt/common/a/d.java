// Stand-in for com.anythink.dlopt.common.a.d of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.a;

public class d {
    /** The cached (range size, range support) pair of a url: none is cached here. */
    public android.util.Pair<java.lang.Integer, java.lang.Boolean> a(java.lang.String p0) { return null; }
    public void h(java.lang.String p0, int p1, boolean p2) { }
}
