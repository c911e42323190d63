// Stand-in for com.meishu.sdk.core.s2s.ISBidding of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.s2s;

public interface ISBidding {
}
