// Stand-in for com.kwad.sdk.install.tips.state.InstallTipsState of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.install.tips.state;

public class InstallTipsState {
    public static int getPendingCount() { return 0; }
    public static void prepare(java.lang.Object p0) { }
}
