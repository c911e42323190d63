/*
 * Loads the offer for an ad cache entry, answering from a copy stored in shared preferences when
 * one exists and has not expired, and otherwise sending a network request. One instance per
 * process keeps a map of cache keys being loaded, so a second load for a flagged key fails at once
 * with error 20005. Cache hits are dispatched, announced with onLoadStart and passed to resource
 * preloading; misses parse the ad size and build an OfferRequest. Results reach the caller's
 * OfferLoadCallback through the cached or network callback objects.
 */
package com.anythink.basead.f.e.loader;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.ad.cache.OfferCacheKeyBuilder;
import com.anythink.basead.ad.cache.OfferCacheStore;
import com.anythink.basead.ad.cache.OfferCacheWriter;
import com.anythink.basead.click.AdPreloadHelper;
import com.anythink.basead.data.AdError2;
import com.anythink.basead.data.AdErrorFactory;
import com.anythink.basead.request.OfferRequest;
import com.anythink.core.basead.OfferKeyHelper;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.callback.OfferDispatcher;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.BaseAdInfo;
import com.anythink.core.common.model.OnlineApiOffer;
import com.anythink.core.common.util.SharedPrefsUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class OfferLoader {

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile OfferLoader instance;

    ConcurrentHashMap<String, Boolean> loadingMap; // 记录各缓存键是否正在请求
    Context context;

    private OfferLoader(Context context) {
        this.context = context.getApplicationContext();
        loadingMap = new ConcurrentHashMap<>(3);
    }

    /**
     * The first call's context supplies the stored application context; contexts passed later are
     * ignored.
     */
    public static OfferLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (OfferLoader.class) {
                if (instance == null) {
                    instance = new OfferLoader(context);
                }
            }
        }

        return instance;
    }

    public final void loadOffer(final AdCacheInfo cacheInfo, String sceneId, final OfferLoadCallback offerLoadCallback) {
        OfferKeyHelper.getInstance();
        String key = OfferKeyHelper.getOfferKey(cacheInfo);
        // A key present with false counts as not loading. This method sets the flag but never
        // clears it, so every later call for that key gets the loading error until the entry is
        // reset to false or removed.
        if (loadingMap.containsKey(key) && loadingMap.get(key)) {
            AdError2 adError2 = AdErrorFactory.create("20005", "Offer data is loading.");
            // The error goes to the caller synchronously with a null offer, and onLoadStart is not
            // called.
            offerLoadCallback.onLoadError(null, adError2);
            return;
        }

        // 标记为正在请求
        loadingMap.put(key, true);

        // 1. 取出本地存储的数据
        OnlineApiOffer localOffer = getCacheOfferFromFile(cacheInfo);

        // getCacheOfferFromFile returns expired offers too; expiry is checked only here.
        if (localOffer != null && !localOffer.isExpired()) {
            // 2. 本地数据不为空，并且没有过期，则直接进行回调缓存
            dispatchOffer(cacheInfo, localOffer);
            // 请求
            offerLoadCallback.onLoadStart();
            // 回调结果
            AdPreloadHelper preloadHelper = AdPreloadHelper.getInstance();
            // CachedOfferCallback gets the loader, cache entry, caller callback and cached offer
            // to report the preload result.
            preloadHelper.preloadResources(cacheInfo.adName, localOffer, cacheInfo, new CachedOfferCallback(this, cacheInfo, offerLoadCallback, localOffer));
        } else {
            // 3. 本地缓存的信息不存在或者已经过期，开始请求在线接口
            int w = 0;
            int h = 0;
            // 广告尺寸
            if (!TextUtils.isEmpty(cacheInfo.adOffer.getTextB())) {
                try {
                    String[] whArr = cacheInfo.adOffer.getTextB().split("x");
                    w = Integer.parseInt(whArr[0]);
                    h = Integer.parseInt(whArr[1]);
                } catch (Throwable e) {
                    h = 0;
                }
            }
            // The supported render types come from an array stored under a key built from the ad
            // name and URL.
            String[] supportedRenders = OfferCacheKeyBuilder.getInstance().getStringArray(context, OfferCacheKeyBuilder.buildKey(cacheInfo.adName, cacheInfo.adUrl));

            // 构建广告请求对象
            OfferRequest offerRequest = new OfferRequest(cacheInfo, w, h, supportedRenders, sceneId);
            // 发起请求offer请求
            offerRequest.start(0, new NetworkOfferCallback(this, cacheInfo, offerLoadCallback));
        }
    }

    /**
     * 分发器可用时交给分发器处理，否则将 sequence 置为 0
     */
    final void dispatchOffer(AdCacheInfo cacheInfo, BaseAdInfo newOffer) {
        // loadOffer calls this on a cache hit before onLoadStart; without an enabled dispatcher
        // the offer is changed in place.
        OfferDispatcher offerDispatcher = GlobalConfig2.getInstance().getOfferDispatcher();
        if (offerDispatcher != null && offerDispatcher.isEnabled()) {
            offerDispatcher.dispatch(context, newOffer, cacheInfo);
        } else {
            newOffer.setSequence(0);
        }
    }

    /**
     * 从本地文件中读取缓存的广告信息
     */
    private OnlineApiOffer getCacheOfferFromFile(AdCacheInfo cacheInfo) {
        OnlineApiOffer adOffer = null;
        try {
            OfferKeyHelper.getInstance();
            String key = OfferKeyHelper.getOfferKey(cacheInfo);
            OfferKeyHelper.getInstance();
            // Uses the same key that loadOffer uses for its loading flag; a missing entry comes
            // back as the default and yields null.
            String value = SharedPrefsUtil.getString(context, "anythink_onlineapi_file", key, "");
            if (!TextUtils.isEmpty(value)) {
                OnlineApiOffer offer;
                try {
                    JSONObject object = new JSONObject(value);
                    offer = OnlineApiOfferParser.parse(cacheInfo, object);
                } catch (Throwable e) {
                    offer = null;
                }
                // A parsed offer is also saved through OfferCacheWriter and put into
                // OfferCacheStore for this cache entry before it is returned.
                if (offer != null) {
                    OfferCacheWriter.save(offer);
                    OfferCacheStore.put(cacheInfo, offer);
                }
                adOffer = offer;
            }
        } catch (Throwable ignore) {

        }

        return adOffer;
    }

    public interface OfferLoadCallback {

        void onLoadSuccess(OnlineApiOffer adOffer);

        /**
         * The offer may be null, as in the already-loading error.
         */
        void onLoadError(OnlineApiOffer adOffer, AdError2 adError2);

        void onLoadStart();
    }
}
