/*
 * Keeps preloaded images by picture URL in one process-wide instance, along with a record of URLs
 * whose items fell back to H5. Loaded drawables go into two stores: a small LRU of soft references
 * that the garbage collector may clear, and a strong map that holds them until removed. Preloading
 * first tries the soft store and, on a hit, only republishes the drawable into the strong map.
 * Otherwise it starts an asynchronous image request whose success fills both stores and notifies
 * the optional listener. Callers read only the strong map, through getImageCache.
 */
package com.zenvelix.android.performance.routeranim;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.util.ImageStrategyDecider;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImageCacheManager {

    /**
     * The capacity of 10 counts entries, because the default LruCache size of each entry is one;
     * past that, the least recently used soft reference is evicted.
     */
    private LruCache<String, SoftReference<BitmapDrawable>> softCache = new LruCache<>(10);
    private Map<String, BitmapDrawable> strongDrawables = new HashMap<>();
    private Set<String> degradedH5Urls = new HashSet<>();
    private ILoadListener loadListener;

    private ImageCacheManager() {
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialisation makes sure this happens once.
     */
    private static class ImageCacheManagerHolder {
        private final static ImageCacheManager instance = new ImageCacheManager();
    }

    public static ImageCacheManager getInstance() {
        return ImageCacheManagerHolder.instance;
    }

    /**
     * 记录降级为H5的item
     */
    public void degradeH5Item(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }
        degradedH5Urls.add(picUrl);
    }

    public Drawable getImageCache(String picUrl) {
        // The strong map is guarded by locking on the map itself, the same lock putDrawable and
        // removeStrongDrawable take.
        synchronized (strongDrawables) {
            return strongDrawables.get(picUrl);
        }
    }

    /**
     * 是否降级过
     */
    public boolean isDegradeH5(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            return false;
        }
        return degradedH5Urls.contains(picUrl);
    }
    /**
     * 预加载图片
     */
    public void preloadImage(String picUrl, int width, int height) {
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }
        BitmapDrawable drawable = getCacheBitmapDrawable(picUrl);
        if (drawable != null) {
            putDrawable(picUrl, drawable);
            return;
        }
        // The loader is given the URL returned here, while both stores below stay keyed by the
        // caller's original picUrl.
        String url = ImageStrategyDecider.a(picUrl, width, height, null);

        Phenix.A().F(url).S(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                if (succPhenixEvent.e() != null && !succPhenixEvent.h()) {
                    if (succPhenixEvent.e() instanceof ReleasableBitmapDrawable) {
                        ((ReleasableBitmapDrawable) succPhenixEvent.e()).k();
                    }
                    BitmapDrawable drawable = succPhenixEvent.e();
                    putCacheBitmapDrawable(picUrl, drawable);
                    putDrawable(picUrl, drawable);
                    if (loadListener != null) {
                        loadListener.onSuccess(true);
                    }
                }
                return true;
            }
        }).n();
    }

    private void putDrawable(String picUrl, BitmapDrawable drawable) {
        synchronized (strongDrawables) {
            strongDrawables.put(picUrl, drawable);
        }
    }

    private void putCacheBitmapDrawable(String picUrl, BitmapDrawable drawable) {
        synchronized (softCache) {
            softCache.put(picUrl, new SoftReference<BitmapDrawable>(drawable));
        }
    }

    private BitmapDrawable getCacheBitmapDrawable(String picUrl) {

        BitmapDrawable drawable = null;

        synchronized (softCache) {
            SoftReference<BitmapDrawable> cache = softCache.get(picUrl);
            if (cache != null) {
                // The collector may already have cleared the reference, in which case null is
                // returned, just as for a missing key.
                drawable = cache.get();
            }
        }
        return drawable;
    }

    public void removeStrongDrawable(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }
        synchronized (strongDrawables) {
            strongDrawables.remove(picUrl);
        }
    }

    public void setLoadListener(ILoadListener listener) {
        loadListener = listener;
    }

    public interface ILoadListener {

        void onSuccess(boolean isAnim);
    }
}
