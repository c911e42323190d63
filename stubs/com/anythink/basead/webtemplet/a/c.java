// Stand-in for com.anythink.basead.webtemplet.a.c of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.webtemplet.a;

public class c {
}
