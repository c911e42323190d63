// Stand-in for com.ksad.json.annotation.KsJson of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.ksad.json.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface KsJson {
}
