// Stand-in for com.anythink.core.common.model.x of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class x extends com.anythink.core.common.model.AdCacheInfo {
    public java.lang.Object d;
    public java.lang.Object o;
}
