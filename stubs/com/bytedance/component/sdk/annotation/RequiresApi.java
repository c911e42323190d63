// Stand-in for com.bytedance.component.sdk.annotation.RequiresApi of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.component.sdk.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface RequiresApi {
    int api() default 1;
}
