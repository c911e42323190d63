// Stand-in for com.anythink.core.common.model.AdInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AdInfo {
    public java.lang.Object getSortPrice() { return null; }
    public boolean isNotifyEnabled() { return false; }
}
