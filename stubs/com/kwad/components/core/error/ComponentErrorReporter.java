// Stand-in for com.kwad.components.core.error.ComponentErrorReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.error;

public class ComponentErrorReporter {
    public static void reportThrowable(java.lang.Throwable p0) { }
}
