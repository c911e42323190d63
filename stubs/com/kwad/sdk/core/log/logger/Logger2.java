// Stand-in for com.kwad.sdk.core.log.logger.Logger2 of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.log.logger;

public interface Logger2 {
    default <R> R v(java.lang.String p0, java.lang.Object p1) { return null; }
    default void warnIf(java.lang.String p0, java.lang.String p1, boolean p2) {}
    default void verboseIf(java.lang.String p0, java.lang.String p1, boolean p2) {}
    default void logThrowable(java.lang.Throwable p0) {}
    default void d(java.lang.String p0, java.lang.String p1) {}
    default void e(java.lang.String p0, java.lang.String p1) {}
    default void i(java.lang.String p0, java.lang.String p1) {}
    default void v(java.lang.String p0, java.lang.String p1) {}
    default void w(java.lang.String p0, java.lang.String p1) {}
}
