// Stand-in for com.anythink.core.common.waterfall.AdLoadResult of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.waterfall;

public class AdLoadResult {
}
