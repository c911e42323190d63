// Stand-in for com.anythink.core.common.j.a_2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.j;

public class a_2 {
    public void a(boolean p0) {}
}
