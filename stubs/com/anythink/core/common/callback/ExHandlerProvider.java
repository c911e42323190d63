// Stand-in for com.anythink.core.common.callback.ExHandlerProvider of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

public class ExHandlerProvider {
    public com.anythink.core.api.IExHandlerBaseAd getBaseAdExHandler() { return null; }
}
