// Stand-in for com.bytedance.sdk.component.bridge.annotation.BridgeMethod of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.bridge.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface BridgeMethod {
}
