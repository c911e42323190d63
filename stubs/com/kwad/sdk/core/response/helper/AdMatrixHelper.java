// Stand-in for com.kwad.sdk.core.response.helper.AdMatrixHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.helper;

public class AdMatrixHelper {
    public static boolean isMatrixTemplate(com.kwad.sdk.core.response.model.AdTemplate p0) { return false; }
    public static int defaultStyle;
    public static boolean isWebCardEnabled(com.kwad.sdk.core.response.model.AdTemplate p0) { return false; }
    public static boolean isActivityMiddlePage(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static <R> R getTitle(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
    public static java.lang.Object getWebEventType(java.lang.Object p0) { return null; }
    /** The rotate settings the ad carries in its splash interaction info. */
    public static com.kwad.sdk.core.response.model.AdMatrixInfo.RotateInfo getRotateInfo(com.kwad.sdk.core.response.model.AdTemplate adTemplate) {
        com.kwad.sdk.core.response.model.AdInfo adInfo = com.kwad.sdk.core.response.helper.AdTemplateHelper.getAdInfo(adTemplate);
        return adInfo != null ? adInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.rotateInfo : null;
    }
    /** The ad sets no threshold of its own here: 0 lets the detector use its default. */
    public static float getShakeThreshold(com.kwad.sdk.core.response.model.AdTemplate adTemplate) { return 0f; }
    /** The matrix settings of the template's ad, or null when it holds none. */
    public static com.kwad.sdk.core.response.model.AdMatrixInfo getMatrixInfo(com.kwad.sdk.core.response.model.AdTemplate adTemplate) {
        com.kwad.sdk.core.response.model.AdInfo adInfo = com.kwad.sdk.core.response.helper.AdTemplateHelper.getAdInfo(adTemplate);
        return adInfo != null ? adInfo.adMatrixInfo : null;
    }
}
