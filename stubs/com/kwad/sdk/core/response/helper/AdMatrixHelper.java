// Stand-in for com.kwad.sdk.core.response.helper.AdMatrixHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.helper;

public class AdMatrixHelper {
    public static boolean isMatrixTemplate(com.kwad.sdk.core.response.model.AdTemplate p0) { return false; }
    public static int defaultStyle;
    public static boolean isWebCardEnabled(com.kwad.sdk.core.response.model.AdTemplate p0) { return false; }
    public static boolean isActivityMiddlePage(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static <R> R getTitle(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
    public static java.lang.Object getWebEventType(java.lang.Object p0) { return null; }
    public static <R> R getMatrixInfo(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
}
