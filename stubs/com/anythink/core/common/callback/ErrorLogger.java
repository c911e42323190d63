// Stand-in for com.anythink.core.common.callback.ErrorLogger of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

public class ErrorLogger {
    public boolean isEnabled() { return false; }
    public <R> R setActive(boolean p0) { return null; }
}
