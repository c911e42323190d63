// Stand-in for com.anythink.core.common.callback.CoreManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

public class CoreManager {
    public static com.anythink.core.common.callback.CoreManager getInstance() { return new com.anythink.core.common.callback.CoreManager(); }
    public com.anythink.core.common.callback.ErrorLogger getErrorLogger() { return null; }
    public void addStateChangeListener(com.anythink.core.common.callback.StateChangeListener p0) { }
    public android.content.Context getContext() { return null; }
}
