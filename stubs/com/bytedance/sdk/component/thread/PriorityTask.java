// Stand-in for com.bytedance.sdk.component.thread.PriorityTask of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.thread;

public class PriorityTask implements java.lang.Runnable {
    public <R> R setPriority(int p0) { return null; }
    public void run() {}
}
