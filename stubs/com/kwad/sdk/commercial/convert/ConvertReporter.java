// Stand-in for com.kwad.sdk.commercial.convert.ConvertReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.convert;

/**
 * Every method here has an empty body, so a call with any ad template, null included, does nothing
 * and sends no report.
 */
public class ConvertReporter {
    public static void reportClickStart(com.kwad.sdk.core.response.model.AdTemplate p0, boolean p1) { }
    public static void reportAdClicked(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportNoConversion(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportRegionBlocked(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportDownloadResult2(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportDownloadResult3(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportDownloadResult4(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportDownloadResult5(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportDownloadResult6(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportDownloadResult7(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportDownloadResult8(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportDownloadResult9(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportDownloadResult10(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportOpenInstalledApp(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportSmallAppJump(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportOpenStore(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportH5Page(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportVideoPage(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportDownloadFlow(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportSmallAppConfirm(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportDownloadResult18(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportH5Confirm(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportWebViewPage(com.kwad.sdk.core.response.model.AdTemplate p0) { }
}
