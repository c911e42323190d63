// Stand-in for com.anythink.basead.ad.Callback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ad;

public interface Callback {
}
