// Stand-in for com.kwad.sdk.utils.TaskScheduler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class TaskScheduler {
    public static void schedule(com.kwad.sdk.utils.ViewTask p0, long p1, java.util.concurrent.TimeUnit p2) { }
    public static void schedule(java.lang.Runnable p0, long p1, java.util.concurrent.TimeUnit p2) { }
}
