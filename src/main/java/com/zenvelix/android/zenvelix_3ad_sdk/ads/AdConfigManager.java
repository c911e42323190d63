package com.zenvelix.android.zenvelix_3ad_sdk.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告配置管理器
 */
public class AdConfigManager {

    // 广告类型常量
    public enum AdType {
        SPLASH,      // 开屏广告
        REWARDED_VIDEO, // 激励视频
        INTERSTITIAL,   // 插屏广告
        NATIVE,         // 原生广告
        BIDDING         // 竞价广告
    }

    // 广告展示策略
    public enum ShowStrategy {
        IMMEDIATE,    // 立即展示
        DEFERRED,     // 延迟展示
        CONDITIONAL   // 条件展示
    }

    /**
     * 获取广告超时时间
     * @param adType 广告类型
     * @return 超时时间（毫秒）
     */
    public int getAdTimeout(AdType adType) {
        // A null adType throws NullPointerException here. SPLASH and BIDDING fall through to the
        // 5000 ms default.
        switch (adType) {
            case REWARDED_VIDEO:
                return 10000; // 10秒
            case INTERSTITIAL:
                return 8000;  // 8秒
            case NATIVE:
                return 6000;  // 6秒
            default:
                return 5000;  // 5秒
        }
    }

    /**
     * 获取创建Extra Map，空值或非正数的参数不放入
     * @param userId 用户ID
     * @param userCustomData 用户自定义数据
     * @param width 宽度
     * @param height 高度
     * @return Extra Map
     */
    public Map<String, Object> createLocalExtraMap(String userId, String userCustomData, int width, int height) {
        // A new map is built on each call, so callers may change it. If every argument is skipped,
        // the map is empty.
        Map<String, Object> localExtra = new HashMap<>();

        if (!TextUtils.isEmpty(userId)) {
            localExtra.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(userCustomData)) {
            localExtra.put("user_custom_data", userCustomData);
        }
        // The key names match the ones FeedAdManager.loadAd puts in its own load params.
        if (width > 0) {
            localExtra.put("key_width", width);
        }
        if (height > 0) {
            localExtra.put("key_height", height);
        }

        return localExtra;
    }

    /**
     * 获取广告重试次数限制
     * @param adType 广告类型
     * @return 最大重试次数
     */
    public int getMaxRetryCount(AdType adType) {
        // SPLASH, INTERSTITIAL and BIDDING get 2 retries.
        switch (adType) {
            case REWARDED_VIDEO:
            case NATIVE:
                return 3; // 最多重试3次
            default:
                return 2; // 最多重试2次
        }
    }

    /**
     * 根据广告类型获取禁转广告厂商列表
     *
     * @param adType 广告类型
     * @return 禁转广告厂商ID列表，当前总是返回空列表
     */
    public List<String> getForbidFirmIdList(AdType adType) {
        // adType is ignored. Each call returns a fresh, mutable, empty list.
        List<String> forbidIds = new ArrayList<>();

        return forbidIds;
    }

    // 单例实例
    private AdConfigManager() {}

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and exactly once.
     */
    private static class SingletonHolder {
        private static final AdConfigManager instance = new AdConfigManager();
    }

    // 获取单例
    public static AdConfigManager getInstance() {
        return SingletonHolder.instance;
    }
}
