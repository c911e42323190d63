// Stand-in for com.anythink.dlopt.common.a.a.a_2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.a.a;

public class a_2 {
    public static java.lang.Object a() { return null; }
}
