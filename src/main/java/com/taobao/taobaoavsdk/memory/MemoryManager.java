/*
 * Shrinks the media player cache when the system reports memory pressure, then restores it after a
 * delay. Construction reads whether the feature is on and keeps it on for only a random share of
 * instances. registerCallbacks must then be called so that onLowMemory and onTrimMemory reach
 * trimPlayers. trimPlayers lowers the cache of either PlayerInstanceManager or MediaPlayerManager,
 * whichever was chosen at construction, and posts message 100. handleMessage later sets that
 * manager's cache back to its player limit.
 */
package com.taobao.taobaoavsdk.memory;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.taobao.taobaoavsdk.cache.ApplicationUtils;
import com.taobao.taobaoavsdk.recycle.MediaPlayerManager;
import com.taobao.taobaoavsdk.recycle.PlayerInstanceManager;

import java.util.Random;

import support.OrangeBoolReader;
import app.util.OrangeIntReader;

public class MemoryManager implements ComponentCallbacks2, Handler.Callback {
    private static MemoryManager instance;
    /**
     * Milliseconds between a trim and the restore message; replaced by the configured value when
     * sampling keeps the feature on.
     */
    private int recycleDelay = 2 * 60 * 1000; //two minutes
    private volatile boolean registered = false;
    private boolean enabled = false;
    private int trimNum = 2;
    private int keepCount = 2; //default keep count 2
    private boolean usePlayerInstances = false;

    private Handler handler;

    private MemoryManager() {
        String key = "enMemMan2";
        enabled = OrangeBoolReader.getOrangeBool("DWInteractive", key, "true");
        if (enabled) {
            //0 - 10000
            int value = OrangeIntReader.getOrangeInt("DWInteractive", "enMemManPerc", "500");
            Random r = new Random();
            // nextInt(10000) gives 0..9999 and the feature stays on only when the draw is at most
            // value; with 500 that is 501 of 10000 draws, about 5%.
            if (r.nextInt(10000) > value) {
                enabled = false;
            } else {
                // The handler is created only while enabled stays true, so trimPlayers can use it
                // after its enabled check.
                handler = new Handler(this);
                recycleDelay = OrangeIntReader.getOrangeInt("DWInteractive","resPlayerNumTime",String.valueOf(2 * 60 * 1000));
                trimNum = OrangeIntReader.getOrangeInt("DWInteractive","trimNum","2");
            }
            usePlayerInstances = ApplicationUtils.d();
        }
    }

    public synchronized static MemoryManager getInstance(){
        if (instance == null) {
            instance = new MemoryManager();
        }
        return instance;
    }
    //only enable registration on demand.
    public void registerCallbacks(final Context context) {
        if (!enabled) {
            return;
        }
        if(registered){
            return;
        }
        // Set before registering, so later calls return early and a registration that throws is
        // not tried again.
        registered=true;
        try {
            context.getApplicationContext().registerComponentCallbacks(this);
        }catch (Throwable t){
            return;
        }
    }

    public void trimPlayers() {
        if (!enabled) {
            return;
        }
        // A trim while a restore is pending only pushes the restore back by recycleDelay, so the
        // cache is not shrunk twice.
        if (handler.hasMessages(100)) {
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, recycleDelay);
        } else {
            if(usePlayerInstances) {
                int l = PlayerInstanceManager.getInstance().getCacheSize() ;
                if (l > keepCount) {
                    PlayerInstanceManager.getInstance().setCacheSize(keepCount);
                    handler.sendEmptyMessageDelayed(100, recycleDelay);
                }
            }else{
                int cacheSize = MediaPlayerManager.getInstance().getCacheSize();
                // Example: size 4 with trimNum 2 gives setCacheSize(2); a restore is scheduled
                // only when a trim actually happened.
                if (cacheSize > 2) { //min 2 cache
                    MediaPlayerManager.getInstance().setCacheSize(cacheSize - trimNum);
                    handler.sendEmptyMessageDelayed(100, recycleDelay);
                }
            }
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == 100) {
            if (usePlayerInstances) {
                int l = PlayerInstanceManager.getInstance().getPlayerLimit();
                PlayerInstanceManager.getInstance().setCacheSize(l);
            } else {
                int limit = MediaPlayerManager.getInstance().getPlayerLimit();
                MediaPlayerManager.getInstance().setCacheSize(limit);
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onLowMemory() {
        trimPlayers();
    }

    @Override
    public void onTrimMemory(int level) {
        // Only these three levels trim; all other levels are ignored.
        if(level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
                || level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL){
            trimPlayers();
        }
    }
}
