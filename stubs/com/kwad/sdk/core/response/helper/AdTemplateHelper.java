// Stand-in for com.kwad.sdk.core.response.helper.AdTemplateHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.helper;

public class AdTemplateHelper {
    /** The template's first ad, or null when it holds none. */
    public static com.kwad.sdk.core.response.model.AdInfo getAdInfo(com.kwad.sdk.core.response.model.AdTemplate p0) {
        if (p0 == null || p0.adInfoList == null || p0.adInfoList.isEmpty()) {
            return null;
        }
        return (com.kwad.sdk.core.response.model.AdInfo) p0.adInfoList.get(0);
    }
    public static int getAdStyle(com.kwad.sdk.core.response.model.AdTemplate p0) { return 0; }
    public static char[] getCreativeId(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
    public static <R> R getVideoUrl(java.lang.Object p0) { return null; }
    public static boolean hasAppInfo(java.lang.Object p0) { return false; }
}
