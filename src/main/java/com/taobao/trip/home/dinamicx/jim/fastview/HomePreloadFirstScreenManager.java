/*
 * Speeds up the home page's first screen by fetching images named in the cached home data and
 * handing them back as placeholders. preloadFirstScreenImages reads the cached model, gathers
 * background and module image URLs through HomePreloadParseHelper callbacks, and issues Phenix
 * requests; each request's listener stores the event's drawable in softCache under the raw URL.
 * getPreloadedDrawable later serves a view from bannerDrawableCache, keyed by container id and
 * filled by cacheBannerDrawable, or else from softCache for ten seconds after a pass.
 * preloadedUrls carries one pass's URL list into the next pass and into cacheBannerDrawable.
 */
package com.taobao.trip.home.dinamicx.jim.fastview;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.home.dinamicx.jim.fastview.image.HomeEntryIconCache;
import com.taobao.trip.home.dinamicx.jim.fastview.image.HomePreloadParseHelper;
import com.taobao.trip.home.dinamicx.jim.homeswitch.HomeFastSwitch_;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomePageCacheUtils;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 首页首屏渲染优化
 */
public class HomePreloadFirstScreenManager {

    private static final String LOG_TAG = "HomePreload-FScreen";

    /**
     * Set when a public preload pass starts; every parse callback logs its elapsed time against
     * it.
     */
    long loadStartTime = 0; // 开始时间

    /**
     * 本地或者缓存
     */
    private HomeEntryIconCache entryIconCache = new HomeEntryIconCache();

    /**
     * Filled by the banner callback with the first banner image plus a size suffix; clearCache
     * resets it to empty.
     */
    String bannerUrl = ""; // 首页banner

    /**
     * Stamped at the end of a preload pass; getCachedDrawable serves softCache only within ten
     * seconds of it, and while it is still 0 the window never matches.
     */
    private long preloadTime = 0;
    /**
     * Keyed by the raw URL without the size suffix; soft references can be cleared by the garbage
     * collector, so a present key may still yield null.
     */
    final ConcurrentHashMap<String, SoftReference<BitmapDrawable>> softCache = new ConcurrentHashMap<>();

    /**
     * The whole URL list of the last pass, including entries beyond the count limit and
     * duplicates, so the next pass skips them and cacheBannerDrawable accepts them.
     */
    public List<String> preloadedUrls = new ArrayList<>();
    /**
     * Keyed by container id rather than URL, so one container keeps its banner even if the URL
     * differs.
     */
    public ConcurrentHashMap<String, SoftReference<BitmapDrawable>> bannerDrawableCache = new ConcurrentHashMap<>();

    private HomeFastSwitch_ fastSwitch = new HomeFastSwitch_();

    private boolean enabled; // 首页性能优化总开关
    private boolean bannerCacheEnabled; // Banner缓存开关

    /**
     * Both flags are copied once here, so later switch changes never alter enabled or
     * bannerCacheEnabled; bannerCacheEnabled can only be true when enabled is.
     */
    private HomePreloadFirstScreenManager() {
        UniApi.getConfigCenter()
            .bindSwitch(fastSwitch, true);
        enabled = fastSwitch.preloadFirstScreenImageSwitch.isEnabled();
        bannerCacheEnabled = enabled && fastSwitch.cachePlaceImageSwitch.isEnabled();
    }

    /**
     * The holder class defers building the singleton until getInstance first runs, and JVM class
     * initialization makes that construction happen once.
     */
    private static class HomePreloadImageManagerHolder {
        private static final HomePreloadFirstScreenManager INSTANCE = new HomePreloadFirstScreenManager();
    }

    public static HomePreloadFirstScreenManager getInstance() {
        return HomePreloadImageManagerHolder.INSTANCE;
    }

    /**
     * The key must be the raw URL, the same key the preload listener used.
     */
    public void removeCachedDrawable(@NonNull String url) {
        softCache.remove(url);
    }

    /**
     * After this, cacheBannerDrawable rejects every call until a new pass refills preloadedUrls,
     * because both of its conditions fail on empty collections.
     */
    public void clearCache() {
        softCache.clear();
        bannerDrawableCache.clear();
        preloadedUrls.clear();
        bannerUrl = "";
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * 查询URL在HomeEntryIconCache中的本地资源，<=0表示无本地资源
     * @param url
     * @return
     */
    public int getLocalResourceSize(String url) {
        // A result of zero or below means no bundled resource, which is what sends King Kong
        // images to network preload.
        return entryIconCache.getLocalIconRes(url);
    }

    /**
     * 获取预加载缓存数据
     * @param view
     * @param containerId
     * @param borderImageUrl
     * @return
     */
    public BitmapDrawable getPreloadedDrawable(View view, String containerId, String borderImageUrl) {
        // 占位缓存总开关
        if (!enabled) {
            return null;
        }
        if (view == null || TextUtils.isEmpty(borderImageUrl) || TextUtils.isEmpty(containerId)) {
            return null;
        }
        // 已有背景，不再请求
        if (view.getBackground() != null) {
            // A view that already shows a background is left alone so the placeholder never
            // overrides it.
            return null;
        }
        BitmapDrawable drawable = null;
        long now = System.currentTimeMillis();
        // The container-id banner cache is tried first; the URL-keyed cache is only the fallback.
        drawable = getPrefetchCachedDrawable(containerId);
        if (drawable != null) {
            if (view instanceof TUrlImageView) {
                // The view gets its own BitmapDrawable over the same Bitmap instead of the cached
                // drawable object itself.
                drawable = new BitmapDrawable(view.getContext()
                    .getResources(), drawable.getBitmap());
            }
        } else {
            drawable = getCachedDrawable(borderImageUrl);
        }
        return drawable;
    }

    /**
     * 启动预加载
     */
    public void preloadFirstScreenImages() {
        loadStartTime = System.currentTimeMillis(); // 开始时间
        // 解析缓存数据，预加载前N张图片
        JimHomePageModel model = JimHomePageCacheUtils.getHomeDataCache();
        // A null model, for example when no home data was cached, makes the pass do nothing.
        preloadFirstScreenImages(model);
        UniApi.getLogger()
            .w(LOG_TAG, "首页预加载图片整体耗时：" + (System.currentTimeMillis() - loadStartTime));
    }

    private void preloadFirstScreenImages(JimHomePageModel model) {
        if (model == null) {
            return;
        }

        // Order matters: only the first preloadCount entries are requested, so the two background
        // images, added first, fall inside the limit.
        final List<String> list = new ArrayList<>();
        JSONObject backgroundObj = HomeCommonDataUtils.getTopBackground(model.common);
        if (backgroundObj != null) {
            String url0 = backgroundObj.getString("topImage2021");
            String url1 = backgroundObj.getString("bottomImage2021");
            list.add(url0);
            list.add(url1);
        }

        // 解析缓存模型中各模块的图片
        HomePreloadParseHelper homePreloadParseHelper = new HomePreloadParseHelper();
        // King Kong images skip the shared list: any without a local resource and starting with
        // http are requested directly after the host rewrite, so they are neither capped by
        // preloadCount nor stored in softCache.
        HomePreloadParseHelper.ParseFinishCallBack kingKongCallBack = new HomePreloadParseHelper.ParseFinishCallBack() {

            @Override
            public void onFinish(String moduleType, List<String> imageList) {

                UniApi.getLogger()
                    .w(LOG_TAG, "block: " + moduleType + " 耗时：" + (System.currentTimeMillis() - loadStartTime));
                if (imageList != null && imageList.size() > 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        String url = imageList.get(i);
                        // 检测本地有无资源图
                        int localResourceSize = getLocalResourceSize(url);
                        if (localResourceSize <= 0) {
                            UniApi.getLogger()
                                .w(LOG_TAG, "金刚无本地资源，preload，url：" + url);
                            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                                url = toGatewayUrl(imageList.get(i));
                                Phenix.instance()
                                    .load(url)
                                    .n();
                            }
                        }
                    }
                }
            }
        };

        HomePreloadParseHelper.ParseFinishCallBack bannerCallBack = new HomePreloadParseHelper.ParseFinishCallBack() {

            @Override
            public void onFinish(String moduleType, List<String> imageList) {
                UniApi.getLogger()
                    .w(LOG_TAG, "block: " + moduleType + " 耗时：" + (System.currentTimeMillis() - loadStartTime));
                if (imageList != null && imageList.size() > 0) {
                    // For example an image "a.jpg" becomes "a.jpg_760x760q70.jpg_.heic"; an empty
                    // list leaves bannerUrl as it was and that value is still requested.
                    bannerUrl = imageList.get(0) + "_760x760q70.jpg_.heic";
                }
                PhenixCreator phenixCreator = Phenix.instance()
                    .load(bannerUrl);
                phenixCreator.S(new IPhenixListener() {

                    @Override
                    public boolean onHappen(PhenixEvent event) {
                        // The listener only logs the bitmap's allocation size; the banner drawable
                        // is not put in any cache here.
                        SuccPhenixEvent succEvent = (SuccPhenixEvent)event;
                        BitmapDrawable drawable = succEvent.e();
                        UniApi.getLogger()
                            .w(LOG_TAG,
                                "Banner 缓存 preload  success：" + succEvent.b() + " drawable: " + succEvent.e()
                                    + " size: "
                                    + drawable.getBitmap()
                                    .getAllocationByteCount());
                        return false;
                    }
                });
                phenixCreator.n();
            }
        };
        // One callback serves several modules, so their URLs are appended to list in the order the
        // helper reports them.
        HomePreloadParseHelper.ParseFinishCallBack collectCallBack = new HomePreloadParseHelper.ParseFinishCallBack() {

            @Override
            public void onFinish(String moduleType, List<String> imageList) {
                UniApi.getLogger()
                    .w(LOG_TAG, "block: " + moduleType + " 耗时：" + (System.currentTimeMillis() - loadStartTime));
                if (imageList != null && imageList.size() > 0) {
                    list.addAll(imageList);
                }
            }
        };
        homePreloadParseHelper.registerKingKong(null, kingKongCallBack)// 金刚区
            .registerBanner(null, bannerCallBack)// banner
            .registerWonderfulJourney(null, collectCallBack)// 精彩接力
            .registerCheap(null, collectCallBack);// 天天低价

        // Capsule and keyword images join the list only when their own switches are on, read on
        // every pass unlike the constructor flags.
        if (fastSwitch.preloadCapsuleImageSwitch.isEnabled()) {
            homePreloadParseHelper.registerCapsule(null, collectCallBack);
        }

        if (fastSwitch.preloadKeywordImageSwitch.isEnabled()) {
            homePreloadParseHelper.registerPreload(null, collectCallBack);
        }
        homePreloadParseHelper.preloadModel(model.dataModel, 8);

        // 最多预加载配置数量的图片
        int preloadCount = UniApi.getConfigCenter()
            .getInt("zenvelix_home_page", "launchHomePreloadImageSize", 20);
        HashSet<String> hashSet = new HashSet<>();
        for (int i = 0; i < list.size() && i < preloadCount; i++) {
            String url = list.get(i);

            // 上次已预加载过的图片不再重复
            if (preloadedUrls.size() != 0 && preloadedUrls.contains(url)) {
                UniApi.getLogger()
                    .w(LOG_TAG, "前一次缓存数据有该图片，不再重复preload: " + url);
                continue;
            }

            // 根据本次加载的结果再去重
            if (hashSet.contains(url)) {
                UniApi.getLogger()
                    .w(LOG_TAG, "本次preload已有该图片，不再重复preload: " + url);
                continue;
            }

            hashSet.add(url);
            // The 200x200 variant is fetched, yet the drawable is cached under the unsuffixed URL,
            // matching the borderImageUrl later passed to getPreloadedDrawable.
            String preloadUrl = url + "_200x200q70.jpg_.heic";
            PhenixCreator phenixCreator = Phenix.instance()
                .load(preloadUrl);
            phenixCreator.S(new IPhenixListener() {

                @Override
                public boolean onHappen(PhenixEvent event) {
                    SuccPhenixEvent succEvent = (SuccPhenixEvent)event;
                    BitmapDrawable drawable = succEvent.e();
                    if (drawable instanceof ReleasableBitmapDrawable) {
                        ((ReleasableBitmapDrawable)drawable).k();
                    }
                    softCache.put(url, new SoftReference<>(succEvent.e()));
                    return false;
                }
            });

            phenixCreator.n();
        }
        // The stamp is taken after the loop has walked the list, so the ten-second window is
        // counted from this point.
        preloadTime = System.currentTimeMillis();
        // The list is replaced rather than merged, so only the latest pass decides what is skipped
        // next time.
        preloadedUrls.clear();
        preloadedUrls.addAll(list);
    }

    // 按containerId缓存的Banner图
    private BitmapDrawable getPrefetchCachedDrawable(String containerId) {
        // Returns null when the banner switch is off or no id is given.
        if (!bannerCacheEnabled || containerId == null || containerId.length() == 0) {
            return null;
        }
        SoftReference<BitmapDrawable> drawableSoftRef = bannerDrawableCache.get(containerId);
        if (drawableSoftRef != null) {
            // Can be null when the soft reference has been cleared.
            return drawableSoftRef.get();
        }
        return null;
    }

    // 预加载完成后10秒内可用的图片缓存
    private BitmapDrawable getCachedDrawable(String url) {
        // Example: preloadTime 1000 and now 11001 give 10001, above 10000, so nothing is returned.
        if (TextUtils.isEmpty(url) || System.currentTimeMillis() - preloadTime > 10 * 1000) {
            return null;
        }

        BitmapDrawable drawable = null;
        try {

            SoftReference<BitmapDrawable> drawableSoftRef = softCache.get(url);
            if (drawableSoftRef != null) {
                drawable = drawableSoftRef.get();
            }

        } catch (Exception e) {
            UniApi.getLogger()
                .e(LOG_TAG, e);
        }
        return drawable;
    }

    /**
     * Returns true only when the drawable was stored.
     */
    public boolean cacheBannerDrawable(String cacheKey, String url, BitmapDrawable drawable) {
        if (!bannerCacheEnabled) {
            return false;
        }

        // 已有该key或URL在预加载列表中时才缓存
        if (!bannerDrawableCache.containsKey(cacheKey) && !preloadedUrls.contains(url)) {
            return false;
        }
        bannerDrawableCache.put(cacheKey, new SoftReference<>(drawable));

        return true;
    }

    /**
     * After this call getBannerUrl returns null until the banner callback sets a value again.
     */
    public void resetBannerUrl(String bannerUrl) {
        this.bannerUrl = null;
    }

    public static String toGatewayUrl(@NonNull String url) {
        // Every occurrence of the host text is replaced, not only the host part.
        return url.replace("img.alicdn.com", "gw.alicdn.com");
    }
}
