// Stand-in for com.bytedance.sdk.component.bridge.ErrorReporter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.bridge;

public class ErrorReporter {
    public static void report(java.lang.IllegalArgumentException p0) { }
}
