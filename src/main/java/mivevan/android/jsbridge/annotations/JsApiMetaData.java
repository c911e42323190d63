package mivevan.android.jsbridge.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a JS API plugin: the method names the page calls, the security level a page needs to call
 * it, and whether it must run on the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface JsApiMetaData {
    String[] method();

    int securityLevel() default 0;

    boolean runOnMainThread() default false;
}
