// Stand-in for com.anythink.core.bidding.BidInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.bidding;

public class BidInfo {
}
