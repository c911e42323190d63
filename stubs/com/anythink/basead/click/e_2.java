// Stand-in for com.anythink.basead.click.e_2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click;

public class e_2 {
    public static boolean e(com.anythink.core.common.model.w p0, com.anythink.core.common.model.x p1) { return false; }
}
