// Stand-in for com.anythink.dlopt.common.a.d of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.a;

public class d {
}
