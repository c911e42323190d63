// Stand-in for com.anythink.core.common.callback.LocalSetting of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

public class LocalSetting {
    public java.lang.String getPrivacyPolicyUrl() { return null; }
}
