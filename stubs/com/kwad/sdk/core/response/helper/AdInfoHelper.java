// Stand-in for com.kwad.sdk.core.response.helper.AdInfoHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.helper;

/**
 * Every method here ignores its argument and returns a fixed value: null, 0 or false, except
 * isMutedByDefault, which is always true, and getCoverImage and getFirstFrame, which return a
 * FrameImage whose getUrl is null. The SDK helpers derive these values from the given ad. A caller
 * of getCoverImage or getFirstFrame can call getUrl without a null check but still gets null. The
 * generic getActionText yields null as whatever type the caller assigns it to.
 */
public class AdInfoHelper {
    public static int getMaterialType(com.kwad.sdk.core.response.model.AdInfo p0) { return 0; }
    public static com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature getMaterialFeature(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static java.lang.String getAdLogId(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static java.util.List<java.lang.Integer> getPlayedReportSeconds(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    /** The cover image of the ad's video. */
    public static class FrameImage {
        private final java.lang.String url;
        FrameImage(java.lang.String url) { this.url = url; }
        public java.lang.String getUrl() { return url; }
    }
    /** The ad carries no video here, so its first frame has no image. */
    public static FrameImage getFirstFrame(com.kwad.sdk.core.response.model.AdInfo p0) { return new FrameImage(null); }
    public static java.lang.String getVideoUrl(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static int getCardType(com.kwad.sdk.core.response.model.AdInfo p0) { return 0; }
    public static java.lang.String getFansCount(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static int getConversionType(com.kwad.sdk.core.response.model.AdInfo p0) { return 0; }
    public static java.lang.String getAppIconUrl(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static <R> R getActionText(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static boolean isVerticalMaterial(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static boolean isImageAd(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature getImageMaterial(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static FrameImage getCoverImage(com.kwad.sdk.core.response.model.AdInfo p0) { return new FrameImage(null); }
    public static boolean isVideoSizeValid(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature getVideoMaterialFeature(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static int getVideoDurationSeconds(com.kwad.sdk.core.response.model.AdInfo p0) { return 0; }
    public static java.lang.String getTailFrameUrl(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static java.lang.String getDefaultTailFrameUrl(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static boolean isAutoCloseDisabled(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    /** The ad's auto-close mode: the ad service sets none here (0). */
    public static int getAutoCloseMode(com.kwad.sdk.core.response.model.AdInfo p0) { return 0; }
    public static boolean hasExtraFeature(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static boolean isPlayCardEnabled(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static boolean isNoCountdown(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static boolean isTimerVisible(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static char[] getVideoDuration(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static boolean hasRewardFeature(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static boolean hasActionText(com.kwad.sdk.core.response.model.AdTemplate p0) { return false; }
    public static java.lang.CharSequence getActionBarTitle(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static java.lang.CharSequence getActionBarText(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static long getCloseShowTime(com.kwad.sdk.core.response.model.AdInfo p0) { return 0; }
    public static boolean showPlayableEndInfo(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static boolean isPlayableVideo(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static java.util.List<java.lang.Integer> getPlayReportSeconds(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static boolean isLandingPageEnabled(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static boolean hasOriginLiveCard(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static java.lang.String getWebPageTipbarText(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static int getAdActionType(com.kwad.sdk.core.response.model.AdInfo p0) { return 0; }
    public static boolean isMutedByDefault(com.kwad.sdk.core.response.model.AdInfo p0) { return true; }
    public static boolean isWebVideoEnabled(com.kwad.sdk.core.response.model.AdInfo p0, boolean p1) { return false; }
    public static java.lang.CharSequence getLandingUrl(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static boolean isAppStoreJump(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static boolean isMarketJump(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public static java.lang.String getPackageName(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
    public static boolean isVideoMaterial(java.lang.Object p0) { return false; }
    public static boolean isLiveOrigin(java.lang.Object p0) { return false; }
    public static java.lang.CharSequence getPageTitle(java.lang.Object p0) { return null; }
    public static java.lang.String getDisplayTitle(java.lang.Object p0) { return null; }
    public static long getDeepLinkDelay(java.lang.Object p0) { return 0; }
    public static String getIconUrl(java.lang.Object p0) { return null; }
    public static int getActionType(com.kwad.sdk.core.response.model.AdInfo p0) { return 0; }
    public static boolean isVideoCreative(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
}
