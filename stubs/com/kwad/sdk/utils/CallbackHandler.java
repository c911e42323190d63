// Stand-in for com.kwad.sdk.utils.CallbackHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class CallbackHandler {
    public interface MessageCallback {
    }
    public CallbackHandler(com.kwad.components.core.widget.visibility.ViewVisibilityTracker p0) { }
    public void sendEmptyMessageDelayed(int p0, long p1) { }
    public void removeMessages(int p0) { }
    public void sendEmptyMessage(int p0) { }
    public void removeCallbacksAndMessages(java.lang.Object p0) { }
}
