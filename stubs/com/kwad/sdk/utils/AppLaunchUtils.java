// Stand-in for com.kwad.sdk.utils.AppLaunchUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class AppLaunchUtils {
    public static boolean launchApp(android.content.Context p0, com.kwad.sdk.core.response.model.AdTemplate p1) { return false; }
}
