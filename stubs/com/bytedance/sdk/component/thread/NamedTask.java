// Stand-in for com.bytedance.sdk.component.thread.NamedTask of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.thread;

public class NamedTask {
    public NamedTask(java.lang.String p0) { }
    public void run() {}
}
