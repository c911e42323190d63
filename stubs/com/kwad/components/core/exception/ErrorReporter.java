// Stand-in for com.kwad.components.core.exception.ErrorReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.exception;

public class ErrorReporter {
    public static void reportException(java.lang.Exception p0) { }
}
