// Stand-in for com.bytedance.sdk.openadsdk.ats.ATSMethod of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.ats;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface ATSMethod {
    int value();
}
