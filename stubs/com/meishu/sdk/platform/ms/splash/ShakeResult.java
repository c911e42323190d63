// Stand-in for com.meishu.sdk.platform.ms.splash.ShakeResult of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.platform.ms.splash;

public class ShakeResult {
}
