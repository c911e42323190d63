// Stand-in for com.anythink.basead.error.AdError2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.error;

public class AdError2 extends com.anythink.basead.error.AdError {
    private final java.lang.String code;
    private final java.lang.String message;

    public AdError2() { this(null, null); }
    public AdError2(java.lang.String code, java.lang.String message) { this.code = code; this.message = message; }
    public java.lang.String getMessage() { return message; }
    public java.lang.CharSequence getCode() { return code; }
}
