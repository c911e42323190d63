// Stand-in for com.bytedance.sdk.component.flow.annotation.ComponentField of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.flow.annotation;

public class ComponentField {
    public java.lang.String name() { return null; }
}
