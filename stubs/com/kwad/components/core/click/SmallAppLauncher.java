// Stand-in for com.kwad.components.core.click.SmallAppLauncher of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.click;

public class SmallAppLauncher {
    public static int launch(android.content.Context p0, com.kwad.sdk.core.response.model.AdInfo.SmallAppJumpInfo p1, int p2, com.kwad.sdk.core.response.model.AdTemplate p3) { return 0; }
}
