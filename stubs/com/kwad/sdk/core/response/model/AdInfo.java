// Stand-in for com.kwad.sdk.core.response.model.AdInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

/**
 * Holds the ad's sections as plain public fields with no initializers, so a new AdInfo has every
 * nested section null and every number 0 until code assigns them. A parsed SDK model fills these
 * fields from the ad response. Most nested types extend BaseJsonModel, so their parseJson and
 * toJson depend only on a codec being registered in HolderRegistry for that class. ApiExpParam
 * does not extend BaseJsonModel, so it has no JSON methods of its own. Several nested types
 * declare no fields.
 */
public class AdInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class AdAggregateInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class AdBannerInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class AdBaseInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public java.lang.String appName;
        public java.lang.String adDescription;
        public java.lang.String productName;
        public int creativeId;
        /** Experiment switches the ad carries. */
        public static class ApiExpParam {
            public boolean aggregateMiddlePageShowPathSwitch;
        }
        public ApiExpParam apiExpParam;
        public java.lang.String liveStreamId;
    }
    public static class AdConversionInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public static class DeeplinkItemInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        }
        public int webUriSourceType;
        public com.kwad.sdk.core.response.model.AdInfo.SmallAppJumpInfo smallAppJumpInfo;
        public boolean interceptH5JumpAppMkt;
        public long interceptH5JumpTimeOut;
        public boolean h5SecondConfirmationSwitch;
        public boolean appSecondConfirmationSwitch;
    }
    public static class AdDrawInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class AdFeedInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class AdInsertScreenInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public int autoCloseTime;
    }
    public static class AdLiveTypeInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public int actionbarCardType;
    }
    public static class AdMaterialInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public static class MaterialFeature extends com.kwad.sdk.core.response.base.BaseJsonModel {
            public int width;
            public float height;
            public int videoWidth;
            public java.lang.String materialUrl;
            public int source;
        }
        public int materialType;
    }
    public static class AdPreloadInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public java.lang.String preloadId;
    }
    public static class AdRewardInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public com.kwad.sdk.core.response.model.AdInfo.CallBackStrategyInfo callBackStrategyInfo;
        public long rewardTime;
        public long skipShowTime;
    }
    public static class AdShowVideoH5Info extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public int showPageType;
    }
    public static class AdSplashInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public int mute;
        public boolean impressionStatisticalChangeSwitch;
        public java.lang.String speakerIconUrl;
        public java.lang.String speakerMuteIconUrl;
        public int videoDisplaySecond;
        public com.kwad.sdk.core.response.model.AdInfo.CutRuleInfo cutRuleInfo;
    }
    public static class AdStyleConfInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public long fullScreenSkipShowTime;
        public boolean adPushSwitch;
        public long adPushIntervalTime;
        public com.kwad.sdk.core.response.model.AdInfo.AdShowVideoH5Info adShowVideoH5Info;
    }
    public static class AdTrackInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class AdvertiserInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public java.lang.String portraitUrl;
        public java.lang.String rawUserName;
        public java.lang.CharSequence brief;
        public boolean followed;
        public java.lang.String adAuthorText;
    }
    public static class CallBackStrategyInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public long impressionCheckMs;
    }
    public static class ComplianceInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class CutRuleInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public int picHeight;
        public double viewTopMargin;
        public int safeAreaHeight;
    }
    public static class DownloadSafeInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public boolean webPageTipbarSwitch;
    }
    public static class FullScreenVideoInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public boolean fullScreenEndCardSwitch;
    }
    public static class H5Config extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class MaterialSize extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class NativeAdInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class NativeAdShakeInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class PlayableStyleInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class RewardFraudVerifyInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class SmallAppJumpInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public java.lang.CharSequence mediaSmallAppId;
        public java.lang.CharSequence originId;
        public java.lang.String smallAppJumpUrl;
    }
    public static class UnDownloadConf extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public com.kwad.sdk.core.response.model.AdInfo.UnDownloadRegionConf unDownloadRegionConf;
    }
    public static class UnDownloadRegionConf extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public int actionBarType;
        public int materialJumpType;
        public int describeBarType;
    }
    public com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo advertiserInfo;
    public com.kwad.sdk.core.response.model.AdProductInfo adProductInfo;
    public com.kwad.sdk.core.response.model.AdInfo.AdBaseInfo adBaseInfo;
    public com.kwad.sdk.core.response.model.AdInfo.AdInsertScreenInfo adInsertScreenInfo;
    public com.kwad.sdk.core.response.model.AdMatrixInfo adMatrixInfo;
    public com.kwad.sdk.core.response.model.AdInfo.AdSplashInfo adSplashInfo;
    public com.kwad.sdk.core.response.model.AdInfo.AdPreloadInfo adPreloadInfo;
    public com.kwad.sdk.core.response.model.AdInfo.AdRewardInfo adRewardInfo;
    public com.kwad.sdk.core.response.model.AdInfo.AdStyleConfInfo adStyleConfInfo;
    public com.kwad.sdk.core.response.model.AdInfo.DownloadSafeInfo downloadSafeInfo;
    public com.kwad.sdk.core.response.model.AdInfo.AdConversionInfo adConversionInfo;
    public com.kwad.sdk.core.response.model.AdInfo.UnDownloadConf unDownloadConf;
    public com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo adMaterialInfo;
    public int status;
    public java.lang.String downloadFilePath;
    public com.kwad.sdk.core.response.model.AdStyleInfo adStyleInfo;
    public long totalBytes;
    public long soFarBytes;
}
