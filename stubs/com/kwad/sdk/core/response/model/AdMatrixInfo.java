// Stand-in for com.kwad.sdk.core.response.model.AdMatrixInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class AdMatrixInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class ActionBarInfoNew extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class ActivityMiddlePageInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public boolean showHeaderBar;
    }
    public static class AdDataV2 extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public com.kwad.sdk.core.response.model.AdMatrixInfo.SplashInfo splashInfo;
        public com.kwad.sdk.core.response.model.AdStyleInfo.ActionBarInfo actionBarInfo;
        public com.kwad.sdk.core.response.model.AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo;
        public com.kwad.sdk.core.response.model.AdMatrixInfo.BaseMatrixTemplate splashPlayCardTKInfo;
    }
    public static class AdInteractionInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class AggregationCardInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class BaseMatrixTemplate extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public java.lang.CharSequence templateId;
        public int renderType;
    }
    public static class BottomBannerInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class ComponentParam extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class ComponentTemplateInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class CycleAggregateInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class DownloadTexts extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class DynamicAdStyleInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class EndCardInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class FeedInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class FullScreenInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public AdInteractionInfo interactionInfo;
    }
    public static class InstalledActivateInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class InterstitialCardInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class MatrixTag extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class MatrixTemplate extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class MerchantLiveReservationInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public static class LiveReservationPlayEndInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        }
    }
    public static class NativeMatrixAdInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class NeoVideoInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class PreLandingPageTKInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class RewardVideoInteractInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class RewardVideoTaskInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class RewardWebTaskCloseInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class RotateDegreeInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class RotateInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public java.lang.String title;
    }
    public static class ShakeInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public java.lang.String subtitle;
    }
    public static class SlideInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class SplashActionBarInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class SplashEndCardTKInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class SplashInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public com.kwad.components.core.webview.jshandler.WebCardInteractionHandler.InteractionInfo interactionInfo;
    }
    public static class SplashPlayCardTKInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class SplashSlideInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public double convertDistance;
        public java.lang.Object style;
    }
    public static class StyleComponentInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class StyleInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class Styles extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class TemplateData extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public com.kwad.sdk.core.response.model.AdMatrixInfo.AdDataV2 adDataV2;
}
