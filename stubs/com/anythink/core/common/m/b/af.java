// Stand-in for com.anythink.core.common.m.b.af of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.m.b;

public class af {
}
