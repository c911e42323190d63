// Stand-in for com.anythink.core.common.model.AdInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AdInfo {
    public <R> R getSortPrice() { return null; }
    public <R> R isNotifyEnabled() { return null; }
}
