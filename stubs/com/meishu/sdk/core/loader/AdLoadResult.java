// Stand-in for com.meishu.sdk.core.loader.AdLoadResult of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.loader;

public class AdLoadResult {
}
