// Stand-in for com.anythink.core.common.u.m of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.u;

public class m {
    public static java.lang.String m() { return null; }
    public static java.lang.String T() { return null; }
}
