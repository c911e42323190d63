// Stand-in for the WindVane web container SDK (android.taobao.windvane.cache): only the members the app calls; no service behind it.
package android.taobao.windvane.cache;

import android.content.Context;

public class WVCacheManager {
    public static WVCacheManager getInstance() {
        return sInstance;
    }
    public void init(Context p0, Object p1, int p2) {
        
    }

    private static final WVCacheManager sInstance = new WVCacheManager();
}
