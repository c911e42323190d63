// Stand-in for com.anythink.basead.entity.AdError2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.entity;

public class AdError2 extends com.anythink.basead.error.AdError2 {
    public AdError2(java.lang.String code, java.lang.String message) { super(code, message); }
}
