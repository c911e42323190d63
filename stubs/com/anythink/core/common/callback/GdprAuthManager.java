// Stand-in for com.anythink.core.common.callback.GdprAuthManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

public class GdprAuthManager {
    private static com.anythink.core.common.callback.GdprAuthManager getInstanceInstance;
    public static synchronized com.anythink.core.common.callback.GdprAuthManager getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.callback.GdprAuthManager(); return getInstanceInstance; }
    public void requestAuth(android.content.Context p0, com.anythink.core.api.ATGDPRAuthCallback p1) { }
}
