// Stand-in for com.anythink.basead.error.AdErrorFactory of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.error;

public class AdErrorFactory {
    public static com.anythink.basead.error.AdError2 create(java.lang.String code, java.lang.String message) { return new com.anythink.basead.error.AdError2(code, message); }
}
