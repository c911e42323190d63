// Stand-in for com.kwad.sdk.core.lifecycle.ActivityLifecycleHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.lifecycle;

public class ActivityLifecycleHelper {
    private static com.kwad.sdk.core.lifecycle.ActivityLifecycleHelper getInstanceInstance;
    public static synchronized com.kwad.sdk.core.lifecycle.ActivityLifecycleHelper getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.sdk.core.lifecycle.ActivityLifecycleHelper(); return getInstanceInstance; }
    public <R> R getCurrentActivity() { return null; }
}
