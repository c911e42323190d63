// Stand-in for com.anythink.core.api.ATSDKGlobalSetting of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public class ATSDKGlobalSetting {
    public static java.lang.Boolean a(int p0) { return null; }
}
