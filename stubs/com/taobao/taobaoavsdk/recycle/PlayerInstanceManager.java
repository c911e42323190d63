// Stand-in for the AV media SDK (com.taobao.taobaoavsdk.recycle): only the members the app calls; no service behind it.
package com.taobao.taobaoavsdk.recycle;

public class PlayerInstanceManager {
    private int mCacheSize;

    public static PlayerInstanceManager getInstance() {
        return sInstance;
    }
    public Object createRecycler(String p0) {
        return null;
    }
    public void releaseEvicted(String p0, MediaPlayerRecycler p1) {
        
    }
    public int getCacheSize() {
        return mCacheSize;
    }
    public void setCacheSize(int p0) {
        mCacheSize = p0;
    }
    public int getPlayerLimit() {
        return 0;
    }

    private static final PlayerInstanceManager sInstance = new PlayerInstanceManager();
}
