// Stand-in for com.kwad.sdk.utils.MessageHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class MessageHandler {
    public interface Callback {
        default void onBind() {}
        default void onCreate() {}
        default void onUnbind() {}
    }
    public void sendEmptyMessageDelayed(int p0, long p1) { }
    public MessageHandler(com.kwad.components.ad.fullscreen.toolbar.CountDownPresenter p0) { }
    public void removeCallbacksAndMessages(java.lang.Object p0) { }
}
