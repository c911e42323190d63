// Stand-in for com.bytedance.sdk.component.flow.annotation.ComponentField of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.flow.annotation;

/** Marks a field that the event dispatcher fills with the named component. */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(java.lang.annotation.ElementType.FIELD)
public @interface ComponentField {
    java.lang.String name() default "";
}
