// Stand-in for com.meishu.sdk.core.utils.AdTracker of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.utils;

public class AdTracker {
}
