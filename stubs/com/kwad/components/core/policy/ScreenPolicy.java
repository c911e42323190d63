// Stand-in for com.kwad.components.core.policy.ScreenPolicy of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.policy;

public class ScreenPolicy {
    public static com.kwad.components.core.policy.ScreenPolicy get(java.lang.Object p0) { return new com.kwad.components.core.policy.ScreenPolicy(); }
    public boolean isMuted() { return false; }
}
