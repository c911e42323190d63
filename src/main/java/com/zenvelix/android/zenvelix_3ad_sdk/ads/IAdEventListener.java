package com.zenvelix.android.zenvelix_3ad_sdk.ads;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * 广告事件监听接口
 */
public interface IAdEventListener {
    
    /**
     * 广告加载成功时回调
     * @param adInfo 广告信息
     */
    void onAdLoaded(ATAdInfo adInfo);
    
    /**
     * 广告加载失败时回调
     * @param error 错误信息
     */
    void onAdLoadFailed(AdError error);
    
    /**
     * 广告展示时回调
     * @param adInfo 广告信息
     */
    void onAdShow(ATAdInfo adInfo);
    
    /**
     * 广告关闭时回调
     * @param adInfo 广告信息
     */
    void onAdClose(ATAdInfo adInfo);
    
    /**
     * 广告点击时回调
     * @param adInfo 广告信息
     */
    void onAdClick(ATAdInfo adInfo);
    
    /**
     * 广告发放奖励时回调
     * @param adInfo 广告信息
     */
    void onAdReward(ATAdInfo adInfo);
    
    /**
     * 广告视频播放完成时回调
     * @param adInfo 广告信息
     */
    void onAdVideoEnd(ATAdInfo adInfo);
    
    /**
     * 广告视频播放错误时回调
     * @param error 错误信息
     */
    void onAdVideoError(AdError error);
    
    /**
     * 广告视频播放进度回调
     * @param adInfo 广告信息
     * @param progress 播放进度
     */
    void onAdVideoProgress(ATAdInfo adInfo, int progress);
    
    /**
     * 广告开始播放视频时回调
     * @param adInfo 广告信息
     */
    void onAdVideoStart(ATAdInfo adInfo);
    
    /**
     * 深度链接回调
     * @param adInfo 广告信息
     * @param status 状态
     */
    void onDeeplinkCallback(ATAdInfo adInfo, boolean status);
}
