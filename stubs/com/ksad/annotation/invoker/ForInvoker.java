// Stand-in for com.ksad.annotation.invoker.ForInvoker of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.ksad.annotation.invoker;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface ForInvoker {
    String methodId();
}
