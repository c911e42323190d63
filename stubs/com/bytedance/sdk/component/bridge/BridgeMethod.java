// Stand-in for com.bytedance.sdk.component.bridge.BridgeMethod of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.bridge;

public class BridgeMethod {
    public java.lang.Object getName() { return null; }
}
