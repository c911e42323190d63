// Stand-in for com.anythink.core.common.consent.ConsentPreferences of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.consent;

public class ConsentPreferences {
    public static <R> R getPreferences(java.lang.Object p0) { return null; }
}
