// Stand-in for com.bytedance.sdk.component.flow.annotation.ComponentKeep of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.flow.annotation;

public class ComponentKeep {
    public java.lang.Object scope() { return null; }
}
