// Stand-in for com.anythink.basead.error.AdError2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.error;

public class AdError2 extends com.anythink.basead.error.AdError {
    public java.lang.String getMessage() { return null; }
    public java.lang.CharSequence getCode() { return null; }
}
