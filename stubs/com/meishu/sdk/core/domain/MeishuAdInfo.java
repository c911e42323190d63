// Stand-in for com.meishu.sdk.core.domain.MeishuAdInfo of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.domain;

public class MeishuAdInfo {
    public <R> R getRequestId() { return null; }
    public <R> R getSlotId() { return null; }
    public <R> R getAdId() { return null; }
    public <R> R getTitle() { return null; }
    public <R> R getDescription() { return null; }
    public <R> R getIconUrl() { return null; }
    public <R> R getImageWidth() { return null; }
    public <R> R getImageHeight() { return null; }
    public <R> R getVideoUrl() { return null; }
    public <R> R getVideoDuration() { return null; }
    public <R> R getVideoCoverUrl() { return null; }
    public <R> R getClickUrl() { return null; }
    public <R> R getDeepLink() { return null; }
    public <R> R getDownloadUrl() { return null; }
    public <R> R getAppName() { return null; }
    public <R> R getPackageName() { return null; }
    public <R> R getAppVersion() { return null; }
    public <R> R getAppSize() { return null; }
    public <R> R getDeveloperName() { return null; }
    public <R> R getPrivacyUrl() { return null; }
    public <R> R getPermissionUrl() { return null; }
    public <R> R getFunctionDescUrl() { return null; }
    public <R> R getInteractionType() { return null; }
    public <R> R getButtonText() { return null; }
    public <R> R getLogoUrl() { return null; }
    public <R> R getSource() { return null; }
    public <R> R getEcpm() { return null; }
    public <R> R getBidPrice() { return null; }
    public <R> R getWinNoticeUrl() { return null; }
    public <R> R getLossNoticeUrl() { return null; }
    public <R> R getExpireTime() { return null; }
    public <R> R getTemplateId() { return null; }
    public <R> R getSkipTime() { return null; }
    public <R> R getCountdown() { return null; }
    public <R> R getMuteMode() { return null; }
    public <R> R getAutoPlayMode() { return null; }
    public <R> R getRewardTime() { return null; }
    public <R> R getRewardName() { return null; }
    public java.lang.Object getExtraData() { return null; }
    public int getMaterialId() { return 0; }
    public int getCreativeId() { return 0; }
    public <R> R getRewardAmount() { return null; }
    public int getAdWidth() { return 0; }
    public int getAdHeight() { return 0; }
    public <R> R getShakeMode() { return null; }
    public <R> R getShakeSensitivity() { return null; }
    public java.lang.String getBidToken() { return null; }
    public long getLoadTime() { return 0; }
    public java.lang.String getAppId() { return null; }
    public <R> R getStyleType() { return null; }
    public <R> R getClickAreaType() { return null; }
    public <R> R getCommentCount() { return null; }
    public <R> R getLandingPageUrl() { return null; }
    public <R> R getMiniProgramId() { return null; }
    public <R> R getMiniProgramPath() { return null; }
    public <R> R getMiniProgramType() { return null; }
    public <R> R getOrientation() { return null; }
    public <R> R getClickDelay() { return null; }
    public <R> R getVideoPlayType() { return null; }
    public <R> R getEndCardUrl() { return null; }
    public <R> R getEndCardHtml() { return null; }
    public <R> R getEndCardType() { return null; }
    public <R> R getVideoLoopMode() { return null; }
    public <R> R getAppIntroUrl() { return null; }
    public <R> R getAppIconUrl() { return null; }
    public <R> R getCloseButtonDelay() { return null; }
    public <R> R getSlideDistance() { return null; }
    public <R> R getSlideDirection() { return null; }
    public <R> R getShakeTitle() { return null; }
    public <R> R getShakeDescription() { return null; }
    public <R> R getShakeDuration() { return null; }
    public <R> R getTwistAngle() { return null; }
    public <R> R getTwistTitle() { return null; }
    public <R> R getTwistDescription() { return null; }
    public java.util.List getImpressionTrackers() { return null; }
    public java.util.List getClickTrackers() { return null; }
    public java.util.List getVideoStartTrackers() { return null; }
    public java.util.List getVideoCompleteTrackers() { return null; }
    public java.util.List getDeepLinkSuccessTrackers() { return null; }
    public java.util.List getDeepLinkFailTrackers() { return null; }
    public java.util.List getDownloadStartTrackers() { return null; }
    public java.util.List getDownloadCompleteTrackers() { return null; }
    public java.util.List getInstallCompleteTrackers() { return null; }
    public java.lang.String[] getMaterialUrls() { return null; }
    public <R> R getActionType() { return null; }
    public int getDeliveryId() { return 0; }
    public <R> R getDownloadMode() { return null; }
    public <R> R getInstallMode() { return null; }
    public int getRenderType() { return 0; }
    public int getRefreshInterval() { return 0; }
    public <R> R getPriority() { return null; }
    public int getAdType() { return 0; }
}
