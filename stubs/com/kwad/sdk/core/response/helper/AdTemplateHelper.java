// Stand-in for com.kwad.sdk.core.response.helper.AdTemplateHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.helper;

public class AdTemplateHelper {
    public static com.kwad.sdk.core.response.model.AdInfo getAdInfo(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
    public static int getAdStyle(com.kwad.sdk.core.response.model.AdTemplate p0) { return 0; }
    public static char[] getCreativeId(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
    public static <R> R getVideoUrl(java.lang.Object p0) { return null; }
    public static boolean hasAppInfo(java.lang.Object p0) { return false; }
}
