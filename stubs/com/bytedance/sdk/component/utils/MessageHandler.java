// Stand-in for com.bytedance.sdk.component.utils.MessageHandler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class MessageHandler {
    public interface Callback {
    }
    public void removeCallbacksAndMessages(java.lang.Object p0) { }
    public void sendEmptyMessage(int p0) { }
    public void sendEmptyMessageDelayed(int p0, int p1) { }
}
