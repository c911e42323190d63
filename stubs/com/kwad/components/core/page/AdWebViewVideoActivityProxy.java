// Stand-in for com.kwad.components.core.page.AdWebViewVideoActivityProxy of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.page;

public class AdWebViewVideoActivityProxy {
    public static boolean showingAdWebViewVideoActivity;
    public static void launch(android.content.Context p0, com.kwad.sdk.core.response.model.AdTemplate p1) { }
}
