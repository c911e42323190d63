// Stand-in for com.anythink.core.common.model.AdLoadInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AdLoadInfo {
    public java.lang.Object getLoadDetail() { return null; }
}
