/*
 * Decides whether an ad's creative is available locally enough to show, using the request's ad
 * count, the video cache rate, image caching and playable-frame state. It also keeps static maps
 * of pre-built MRAID and web-template views keyed by buildKey: callers put views in and later take
 * them out by key, and releaseWebTemplateView hands the removed view to GlobalConfig2.post for
 * release. A separate map keeps the highest count seen per key.
 */
package com.anythink.basead.imageload;

import android.text.TextUtils;

import com.anythink.basead.mraid.MraidWebView;
import com.anythink.basead.webtemplet.WTWebView;
import com.anythink.core.common.cache3.CacheManager2;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.callback.SequenceHandler;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.AdSetting;
import com.anythink.core.common.model.BaseAdInfo;
import com.anythink.core.common.res.ResourceManager2;
import com.anythink.core.common.util.HashUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理资源就绪判断以及 MRAID/可玩广告帧 的缓存
 */
public final class WebViewCache {

    /**
     * Holds the largest count recorded for each key; isCountZero reads it.
     */
    private static Map<String, Integer> counts = new HashMap<>();

    /**
     * Keys are built by buildKey with type 2.
     */
    private static ConcurrentHashMap<String, MraidWebView>          mraidViews = new ConcurrentHashMap<>(3);
    /**
     * hasWebTemplateView looks up keys built with type 3 and no request info.
     */
    private static ConcurrentHashMap<String, WTWebView>             webTemplateViews = new ConcurrentHashMap<>(3);

    /**
     * 构建 key 的公共方法
     */
    public static String buildKey(AdCacheInfo unitGroupInfo, BaseAdInfo offer, int type) {
        // Example: adDesc A, image URL u and type 2 give A_u_2. Without request info the package
        // name replaces adDesc, so the same offer gets different keys with and without request
        // info.
        if (unitGroupInfo != null) {
            return unitGroupInfo.adDesc + "_" + offer.getImageUrlA() + "_" + type;
        }
        return offer.getPackageName() + "_" + offer.getImageUrlA() + "_" + type;
    }


    /**
     * 记录 key 对应的最大计数
     */
    public static void updateCount(String key, int count) {
        Integer cacheCount = counts.get(key);
        // Example: with 3 stored, a count of 5 replaces it and a count of 2 keeps 3. The first
        // call for a key always stores its count.
        if (cacheCount == null || cacheCount < count) {
            counts.put(key, count);
        }
    }

    /**
     * 存储一个新的 MRAID 广告帧
     */
    public static void putMraidView(String keyA, MraidWebView webView) {
        mraidViews.put(keyA, webView);
    }

    public static void putWebTemplateView(String key, WTWebView webView) {
        webTemplateViews.put(key, webView);
    }


    public static boolean hasWebTemplateView(BaseAdInfo unitGroupInfo) {
        if (unitGroupInfo != null) {
            // Uses the package-name form of the key, so only views stored under that form match.
            String key = buildKey(null, unitGroupInfo, 3);
            return webTemplateViews.containsKey(key);
        }
        return false;
    }


    /**
     * 是可展示，不是 ready
     */
    public static boolean shouldShow(BaseAdInfo offer, AdCacheInfo requestInfo) {
        if (offer == null) {
            return false;
        }

        // A sequence of -1 is filled in before the readiness checks, by the handler when it is
        // enabled and otherwise as 0.
        if (offer.getSequence() == -1) {
            SequenceHandler handler = GlobalConfig2.getInstance().getSequenceHandler();
            if (handler != null && handler.isEnabled()) {
                handler.updateSequence(GlobalConfig2.getInstance().getContext(), offer, requestInfo);
            } else {
                offer.setSequence(0);
            }
        }

        boolean isReady = false;

        // Offer data, when present, overrides the request's setting. requestInfo must be non-null.
        AdSetting setting = requestInfo.adOffer;
        if (offer.getOfferData() != null) {
            setting = offer.getOfferData();
        }

        boolean canUse = false;

        // The ad count selects the branch, and any value other than 1, 3 or 4 counts as showable.
        String adCount = String.valueOf(requestInfo.adCount);
        if (TextUtils.equals(adCount, "1")) {
            // No main video: unless end card switch is 1 or end card type is positive, readiness
            // is just the cached image. Otherwise a missing image is accepted only for ad mode 2
            // with end card type 1.
            if (TextUtils.isEmpty(offer.getUrlMain())) {
                if (setting.getEndCardSwitch() != 1 && setting.getEndCardType() <= 0) {
                    return hasLocalResource(offer);
                } else {
                    if (TextUtils.isEmpty(offer.getTextB())) {
                        return offer.resolveAdMode() == 2 && setting.getEndCardType() == 1;
                    } else {
                        return hasLocalResource(offer);
                    }

                }

            } else { // 有视频素材
                canUse = isUnderCap(offer, setting);
                isReady = canUse;
            }

            // Ad mode 3 also needs the playable frame unless playable check mode is 1. Example:
            // video cached but no template view and no cached playable resource gives false.
            if (offer.resolveAdMode() == 3) {
                isReady = canUse && (setting.getPlayableCheckMode() == 1 || isPlayableReady(offer));
            }

        } else if (TextUtils.equals(adCount, "3")) {
            // Placement type 1 with a video uses the video cache rate. Anything else is always
            // showable for ad mode 2 and otherwise uses the image cache.
            if (offer.getPlacementType() == 1 && !TextUtils.isEmpty(offer.getUrlMain())) {
                // 视频
                canUse = isUnderCap(offer, setting);
                isReady = canUse;
            } else {
                if (offer.resolveAdMode() == 2) {
                    return true;
                }
                // 图片
                canUse = hasLocalResource(offer);
                isReady = canUse;
            }

            if (offer.resolveAdMode() == 3) {
                isReady = canUse && (setting.getPlayableCheckMode() == 1 || isPlayableReady(offer));
            }

        } else if (TextUtils.equals(adCount, "4")) {
            if (offer.resolveAdMode() == 2) {
                return true;
            }

            // Either a cached video or a cached image is enough. isUnderCap runs first and can
            // record video readiness even when the image check is not needed.
            canUse = isUnderCap(offer, setting) || hasLocalResource(offer);
            isReady = canUse;

            if (offer.resolveAdMode() == 3) {
                isReady = canUse && (setting.getPlayableCheckMode() == 1 || isPlayableReady(offer));
            }

        } else {
            return true;
        }

        return isReady;
    }

    /**
     * 视频素材是否已经缓存到要求的比例
     */
    public static boolean isUnderCap(BaseAdInfo offer, AdSetting setting) {
        // Example: ready rate 0 makes any non-empty video URL count as ready without a cache
        // check, while rate 50 asks CacheManager2 whether 50 has been reached.
        int cap = setting.getVideoReadyRate();

        String video = offer.getUrlMain();
        if (TextUtils.isEmpty(video)) {
            return false;
        }

        if (cap == 0) {
            return true;
        }
        boolean isUnderCap = CacheManager2.getInstance().isCompleted(video, cap);
        // VideoReadyTracker is told on every successful check, including repeated calls for the
        // same offer.
        if (isUnderCap) {
            VideoReadyTracker.onVideoReady(offer, setting);
        }
        return isUnderCap;
    }

    /**
     * 判断 mraid_view 是否已经创建
     */
    public static boolean hasMraidView(AdCacheInfo requestInfo, BaseAdInfo offer) {
        if (requestInfo != null && offer != null) {
            String key = buildKey(requestInfo, offer, 2);
            return mraidViews.containsKey(key);
        }
        return false;
    }

    public static boolean isCountZero(String cacheKey) {
        Integer count = counts.get(cacheKey);
        // An unknown key gives false, not true.
        return count != null && count == 0;
    }

    /**
     * 获取并移除提前创建好的 mraid_view
     */
    public static MraidWebView removeMraidView(String cacheKey) {
        // Removing hands the view to the caller, and a second remove for the same key returns
        // null.
        return mraidViews.remove(cacheKey);
    }

    public static String buildMraidKey(AdCacheInfo requestInfo, BaseAdInfo offer) {
        return buildKey(requestInfo, offer, 2);
    }


    /**
     * 判断可玩广告帧是否准备好
     */
    public static boolean isPlayableReady(BaseAdInfo offer) {
        if (offer == null) {
            return false;
        }
        if (offer.resolveAdMode() == 3) {
            // A stored template view is enough. Otherwise the offer data must exist, play area
            // mode must not be 1, and the resource for the offer description must have a cached
            // path.
            if (WebViewCache.hasWebTemplateView(offer)) {
                return true;
            } else {
                if (offer.getOfferData() != null && offer.getOfferData().getPlayAreaMode() != 1 &&
                        !TextUtils.isEmpty(ResourceManager2.getInstance(GlobalConfig2.getInstance().getContext()).
                                getResourcePath(offer.getOfferDescription()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查指定资源是否已经缓存完毕
     */
    public static boolean isResourceReady(String resource, int cap) {
        // The resource is looked up by its hash, the same naming hasLocalResource uses.
        String key = HashUtils.hash(resource);
        return ResourceManager2.getInstance(GlobalConfig2.getInstance().getContext()).isResourceCached(cap, key);
    }

    public static WTWebView removeWebTemplateView(String cacheKey) {
        return webTemplateViews.remove(cacheKey);
    }

    private static boolean hasLocalResource(BaseAdInfo offer) {
        if (TextUtils.isEmpty(offer.getTextB())) {
            return false;
        }
        String imageName = HashUtils.hash(offer.getTextB());
        // Images are checked as cache type 1 under the hash of the offer's image URL.
        return ResourceManager2.getInstance(GlobalConfig2.getInstance().getContext()).isResourceCached(1, imageName);
    }

    public static WTWebView getWebTemplateView(String resource) {
        return webTemplateViews.get(resource);
    }

    public static void releaseWebTemplateView(String cacheKey) {
        // The view is removed on the calling thread so later lookups miss it at once, while the
        // release itself is posted. A missing key posts a runnable that does nothing.
        final WTWebView webView = webTemplateViews.remove(cacheKey);

        GlobalConfig2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                WTWebView view = webView;
                if (view != null) {
                    view.release();
                }
            }
        });
    }

    public static boolean isReady(String bannerUrl) {
        // Treats the banner URL as a type 1 resource, the same type hasLocalResource checks.
        return isResourceReady(bannerUrl, 1);
    }

}
