// Stand-in for com.anythink.core.common.model.ay of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public abstract class ay extends com.anythink.core.common.model.w {
    public java.lang.String e() { return null; }
    public java.lang.String getOfferId() { return null; }
    public int getFormat() { return 0; }
}
