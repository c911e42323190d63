// Stand-in for com.anythink.core.common.cache2.AdEventReporter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache2;

public class AdEventReporter {
}
