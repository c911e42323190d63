/*
 * Turns one MeishuAdInfo response into a NativeAd2 and hands it to the subclass hook createAd,
 * whose AdLoadResult is returned as the load result. buildAdResult copies the response fields into
 * the ad through the inner builder and through direct field writes, then chooses how the material
 * URLs are stored based on the ad type. The loader also keeps a list of reward media keys
 * registered with MeishuRewardVideoPlayerActivity, so callers must pass each key to
 * addRewardMediaKey for destroy to remove it later. keepAlive is only stored and returned here.
 */
package com.meishu.sdk.core.ad;

import android.content.Context;

import com.meishu.sdk.activity.MeishuRewardVideoPlayerActivity;
import com.meishu.sdk.core.domain.MeishuAdInfo;
import com.meishu.sdk.core.loader.AbstractAdLoader;
import com.meishu.sdk.core.loader.AdLoadResult;
import com.meishu.sdk.core.loader.IAdLoadListener;
import com.meishu.sdk.meishu_ad.nativ.NativeAd2;
import com.meishu.sdk.platform.ms.MsPlatformProvider;

import java.util.ArrayList;

/**
 * 用于关联RewardActivity和Loader的中间人
 */
public abstract class BaseAdLoader<T extends IAdLoadListener> extends AbstractAdLoader<T> {

    /**
     * Keys whose views are released through MeishuRewardVideoPlayerActivity.removeRewardMediaView
     * on destroy; duplicates are kept, so a key added twice is removed twice.
     */
    private ArrayList<String> rewardMediaKeys = new ArrayList<>();
    /**
     * Defaults to false; nothing in this class reads it besides the getter.
     */
    private boolean keepAlive;

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    @Override
    public void destroy() {
        // Each registered key is removed from the player activity in insertion order.
        for (String mediaKey : rewardMediaKeys) {
            MeishuRewardVideoPlayerActivity.removeRewardMediaView(mediaKey);
        }
        // Emptying the list means a second destroy call removes nothing, and keys added afterwards
        // start a fresh set.
        rewardMediaKeys.clear();
    }

    /**
     * No null or duplicate check is made; the key is only acted on when destroy runs.
     */
    public void addRewardMediaKey(String mediaKey) {
        rewardMediaKeys.add(mediaKey);
    }

    /**
     * Subclass hook that receives the fully populated NativeAd2; buildAdResult returns its result
     * unchanged.
     */
    public abstract AdLoadResult createAd(NativeAd2 nativeAd);

    @Override
    public AdLoadResult buildAdResult(Context context, MeishuAdInfo adInfo) {
        // The builder is an inner class: it writes into this ad instance
        NativeAd2 nativeAd = new NativeAd2();
        NativeAd2.NativeAdBuilder builder = nativeAd.new NativeAdBuilder();
        // Every ad built here is tagged with the name of a newly created MsPlatformProvider,
        // whatever network the response came from.
        builder.setPlatformName(MsPlatformProvider.create().name)
                .setRequestId(adInfo.getRequestId())
                .setSlotId(adInfo.getSlotId())
                .setAdId(adInfo.getAdId())
                .setTitle(adInfo.getTitle())
                .setDescription(adInfo.getDescription())
                .setIconUrl(adInfo.getIconUrl())
                .setImageWidth(adInfo.getImageWidth())
                .setImageHeight(adInfo.getImageHeight())
                .setVideoUrl(adInfo.getVideoUrl())
                .setVideoDuration(adInfo.getVideoDuration())
                .setVideoCoverUrl(adInfo.getVideoCoverUrl())
                .setClickUrl(adInfo.getClickUrl())
                .setDeepLink(adInfo.getDeepLink())
                .setDownloadUrl(adInfo.getDownloadUrl())
                .setAppName(adInfo.getAppName())
                .setPackageName(adInfo.getPackageName())
                .setAppVersion(adInfo.getAppVersion())
                .setAppSize(adInfo.getAppSize())
                .setDeveloperName(adInfo.getDeveloperName())
                .setPrivacyUrl(adInfo.getPrivacyUrl())
                .setPermissionUrl(adInfo.getPermissionUrl())
                .setFunctionDescUrl(adInfo.getFunctionDescUrl())
                .setInteractionType(adInfo.getInteractionType())
                .setButtonText(adInfo.getButtonText())
                .setLogoUrl(adInfo.getLogoUrl())
                .setSource(adInfo.getSource())
                .setEcpm(adInfo.getEcpm())
                .setBidPrice(adInfo.getBidPrice())
                .setWinNoticeUrl(adInfo.getWinNoticeUrl())
                .setLossNoticeUrl(adInfo.getLossNoticeUrl())
                .setExpireTime(adInfo.getExpireTime())
                .setTemplateId(adInfo.getTemplateId())
                .setSkipTime(adInfo.getSkipTime())
                .setCountdown(adInfo.getCountdown())
                .setMuteMode(adInfo.getMuteMode())
                .setAutoPlayMode(adInfo.getAutoPlayMode())
                .setRewardTime(adInfo.getRewardTime())
                .setRewardName(adInfo.getRewardName());
        // Fields without a builder setter are written straight onto nativeAd; because builder and
        // direct writes target the same object, their order only matters for a field written more
        // than once, where the last write wins.
        nativeAd.extraData = adInfo.getExtraData();
        nativeAd.materialId = adInfo.getMaterialId();
        nativeAd.creativeId = adInfo.getCreativeId();
        builder.setRewardAmount(adInfo.getRewardAmount());
        nativeAd.adWidth = adInfo.getAdWidth();
        nativeAd.adHeight = adInfo.getAdHeight();
        builder.setShakeMode(adInfo.getShakeMode())
                .setShakeSensitivity(adInfo.getShakeSensitivity());
        nativeAd.bidToken = adInfo.getBidToken();
        nativeAd.loadTime = adInfo.getLoadTime();
        nativeAd.appId = adInfo.getAppId();
        // Rating is fixed at 0 rather than taken from adInfo.
        builder.setCreativeId(adInfo.getCreativeId())
                .setRating(0)
                .setStyleType(adInfo.getStyleType())
                .setClickAreaType(adInfo.getClickAreaType())
                .setCommentCount(adInfo.getCommentCount())
                .setLandingPageUrl(adInfo.getLandingPageUrl())
                .setMiniProgramId(adInfo.getMiniProgramId())
                .setMiniProgramPath(adInfo.getMiniProgramPath())
                .setMiniProgramType(adInfo.getMiniProgramType())
                .setOrientation(adInfo.getOrientation())
                .setClickDelay(adInfo.getClickDelay())
                .setVideoPlayType(adInfo.getVideoPlayType())
                .setEndCardUrl(adInfo.getEndCardUrl())
                .setEndCardHtml(adInfo.getEndCardHtml())
                .setEndCardType(adInfo.getEndCardType())
                .setVideoLoopMode(adInfo.getVideoLoopMode())
                .setAppIntroUrl(adInfo.getAppIntroUrl())
                .setAppIconUrl(adInfo.getAppIconUrl())
                .setCloseButtonDelay(adInfo.getCloseButtonDelay())
                .setSlideDistance(adInfo.getSlideDistance())
                .setSlideDirection(adInfo.getSlideDirection())
                .setShakeTitle(adInfo.getShakeTitle())
                .setShakeDescription(adInfo.getShakeDescription())
                .setShakeDuration(adInfo.getShakeDuration())
                .setTwistAngle(adInfo.getTwistAngle())
                .setTwistTitle(adInfo.getTwistTitle())
                .setTwistDescription(adInfo.getTwistDescription());
        // The tracker collections are assigned by reference from adInfo, so both objects see the
        // same collections.
        nativeAd.impressionTrackers = adInfo.getImpressionTrackers();
        nativeAd.clickTrackers = adInfo.getClickTrackers();
        nativeAd.videoStartTrackers = adInfo.getVideoStartTrackers();
        nativeAd.videoCompleteTrackers = adInfo.getVideoCompleteTrackers();
        nativeAd.deepLinkSuccessTrackers = adInfo.getDeepLinkSuccessTrackers();
        nativeAd.deepLinkFailTrackers = adInfo.getDeepLinkFailTrackers();
        nativeAd.downloadStartTrackers = adInfo.getDownloadStartTrackers();
        nativeAd.downloadCompleteTrackers = adInfo.getDownloadCompleteTrackers();
        nativeAd.installCompleteTrackers = adInfo.getInstallCompleteTrackers();
        builder.setMaterialUrls(adInfo.getMaterialUrls())
                .setActionType(adInfo.getActionType());
        nativeAd.deliveryId = adInfo.getDeliveryId();
        builder.setDownloadMode(adInfo.getDownloadMode())
                .setInstallMode(adInfo.getInstallMode());
        nativeAd.renderType = adInfo.getRenderType();
        nativeAd.refreshInterval = adInfo.getRefreshInterval();
        // The material id is also stored as the tracking material id.
        nativeAd.trackingMaterialId = adInfo.getMaterialId();
        builder.setPriority(adInfo.getPriority());
        nativeAd.extraData = adInfo.getExtraData();
        nativeAd.materialId = adInfo.getMaterialId();
        nativeAd.creativeId = adInfo.getCreativeId();

        nativeAd.adType = adInfo.getAdType();
        // Ad type 2 carries a single material URL, other types keep the whole list
        if (nativeAd.adType == 2) {
            // A null or empty array leaves materialUrl untouched; for ["a", "b"] materialUrl
            // becomes "a" and "b" is not stored in this field, though the builder already received
            // the whole array earlier.
            if (adInfo.getMaterialUrls() != null && adInfo.getMaterialUrls().length > 0) {
                nativeAd.materialUrl = adInfo.getMaterialUrls()[0];
            }
            return createAd(nativeAd);
        } else {
            // Any other type, for example 1, stores the array as is, including null.
            nativeAd.materialUrls = adInfo.getMaterialUrls();
            return createAd(nativeAd);
        }
    }
}
