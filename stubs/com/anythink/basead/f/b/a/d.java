// Stand-in for com.anythink.basead.f.b.a.d of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.f.b.a;

public interface d {
}
