// Stand-in for com.kwad.sdk.utils.SafeRunnable of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public interface SafeRunnable extends java.lang.Runnable {
    default void doTask() {}
}
