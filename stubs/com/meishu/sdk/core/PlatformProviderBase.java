// Stand-in for com.meishu.sdk.core.PlatformProviderBase of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core;

public class PlatformProviderBase extends PlatformAdapter {
}
