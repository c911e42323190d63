// Stand-in for com.anythink.basead.data.AdError2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.data;

public class AdError2 {
}
