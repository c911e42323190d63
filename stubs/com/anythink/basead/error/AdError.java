// Stand-in for com.anythink.basead.error.AdError of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.error;

public class AdError {
}
