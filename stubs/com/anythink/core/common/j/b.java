// Stand-in for com.anythink.core.common.j.b of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.j;

public class b {
}
