// Stand-in for com.anythink.core.common.m.b.a.c_2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.m.b.a;

public class c_2 {
    public static byte[] a;
}
