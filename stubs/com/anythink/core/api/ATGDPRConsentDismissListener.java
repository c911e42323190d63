// Stand-in for com.anythink.core.api.ATGDPRConsentDismissListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public interface ATGDPRConsentDismissListener {
    class ConsentDismissInfo {
        public ConsentDismissInfo(java.lang.String p0, int p1) { }
    }
    default void onDismissed(com.anythink.core.api.ATGDPRConsentDismissListener.ConsentDismissInfo p0) { }
}
