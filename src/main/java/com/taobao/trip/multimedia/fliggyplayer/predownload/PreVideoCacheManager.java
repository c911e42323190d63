/*
 * Keeps a shared cache of muted, looping preview video players and starts pre-downloads of video
 * lists. Callers get the singleton from getInstance. They call preload to queue a pre-download on
 * the global executor, and fetchPlayer to get a player on a worker thread. On that thread
 * obtainPlayer either reuses a player from the per-Context map or builds one with createPlayer,
 * then trims the map. release(context) tears down every player cached for that Context, and the
 * cache map is read and written only under the instance lock.
 */
package com.taobao.trip.multimedia.fliggyplayer.predownload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.avplayer.DWAspectRatio;
import com.taobao.media.MediaAdapteManager;
import com.taobao.taobaoavsdk.cache.PreDownloadManager;
import com.taobao.trip.multimedia.dinamicx.DXVideoViewManager;
import com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerType;
import com.taobao.trip.multimedia.fliggyplayer.ZenvelixVideoPlayer;
import com.taobao.trip.multimedia.utils.PreVideoJsonUtil;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Summary: 预加载管理管理类
 */
public class PreVideoCacheManager {
    /**
     * When this is set and InstrumentAPI reports support for a method's index string, that method
     * hands its arguments to this object's dispatch and returns that result instead of running its
     * own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PreVideoCacheManager instance;
    /**
     * The outer WeakHashMap lets a Context's entry drop once nothing else holds that Context
     * strongly; the inner values are SoftReferences, so a player may be collected under memory
     * pressure and get() can return null.
     */
    private Map<Context, Map<String, SoftReference<ZenvelixVideoPlayer>>> playerCache = new WeakHashMap<>();

    /**
     * Set after the first pre-download round, so only that round issues the doubled request with
     * the one-second pause.
     */
    private volatile boolean preDownloaded = false;


    /**
     * Non-null only when DXVideoViewManager.circlePlay was true at construction; fetchPlayer then
     * uses it instead of the global executor.
     */
    private ExecutorService executor;


    public PreVideoCacheManager() {
        // Creating the singleton installs ZenvelixConfigAdapter in a static field of
        // MediaAdapteManager, so config lookups there change for the whole process.
        MediaAdapteManager.mConfigAdapter = new ZenvelixConfigAdapter();
        if (DXVideoViewManager.circlePlay) {
            // 4 core threads, at most 10; extra threads end after 5 idle seconds. Extra threads
            // start only once the 100-slot queue is full, and with 10 busy and 100 waiting, submit
            // throws RejectedExecutionException.
            executor = new ThreadPoolExecutor(4, 10, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));
        }

    }

    /**
     * 支持同一url复用player
     */
    synchronized ZenvelixVideoPlayer obtainPlayer(Context context, String url, int width, int height) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (ZenvelixVideoPlayer) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context, url, Integer.valueOf(width), Integer.valueOf(height)});
        }
        // A cached player is reused only while it is not looping, and reuse switches looping on.
        // Players from createPlayer start looping, so a player becomes reusable again only after
        // its looping is turned off. Example: two calls for url A in one Context build P1, then
        // P2, because P1 is still looping.
        ZenvelixVideoPlayer  videoPlayer = null;
        Map<String, SoftReference<ZenvelixVideoPlayer>> map = playerCache.get(context);
        if (map != null) {
            SoftReference<ZenvelixVideoPlayer> reference = map.get(url);
           if (reference != null) {
               ZenvelixVideoPlayer playerTemp = reference.get();
               if (playerTemp != null && !playerTemp.isLooping()) {
                   playerTemp.setLooping(true);
                   videoPlayer = playerTemp;
               }
           }
        }

        if (videoPlayer == null) {
            // Putting under an url that already has an entry replaces the earlier reference
            // without releasing that player.
            videoPlayer = createPlayer(context, width, height, url, false, true);
            if (map == null) {
                // TreeMap keeps urls in sorted order, and that order decides which player
                // trimCache evicts first.
                map = new TreeMap<>();
                playerCache.put(context, map);
            }
            map.put(url, new SoftReference<>(videoPlayer));
            // Evicts at most one entry per insertion, so the map shrinks only when a non-looping
            // player is present.
            trimCache(map);
        }

        return videoPlayer;
    }


    private ZenvelixVideoPlayer createPlayer(Context context, int width, int height, String videoUrl, boolean autoHeight, boolean isLoop) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (ZenvelixVideoPlayer) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, context, Integer.valueOf(width), Integer.valueOf(height), videoUrl, Boolean.valueOf(autoHeight), Boolean.valueOf(isLoop)});
        }
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        ZenvelixVideoPlayer.Builder builder = new ZenvelixVideoPlayer.Builder((Activity) context);
        builder.setPlayerType(ZenvelixPlayerType.ZENVELIX_CENTER);
        builder.setVideoUrl(videoUrl);
        builder.setWidth(width);
        builder.setHeight(height);
        builder.setAutoHeight(autoHeight);
        builder.setFullScreenEnabled(false);
        builder.setAspectRatio(DWAspectRatio.DW_CENTER_CROP);
        builder.setMuted(true);
        builder.setUseCache(true);
        builder.setNeedFirstFrame(true);
        builder.setControllerEnabled(false);
        builder.setReuseEnabled(true);
        builder.setPreload(true);
        builder.setControllerEnabled(false);
        builder.setBusinessId("zenvelix_dx_video");
        builder.setRepeatable(true);
        builder.setHardwareDecode(true);
        ZenvelixVideoPlayer player = builder.build();
        // After build the player is reset, muted and set to loop again at runtime, then unpaused,
        // so it starts in a playing state unless it is suspended below.
        player.reset();
        player.showController();
        player.setMuted(true);
        player.setLooping(isLoop);
        player.getView().setBackgroundColor(Color.TRANSPARENT);
        player.setPaused(false);
        // Only a thread without a looper is touched; with circlePlay off, Looper.prepare gives
        // this worker its own looper.
        if (Looper.myLooper() == null) {
            if (!DXVideoViewManager.circlePlay) {
                Looper.prepare();
            } else {
                // Bind the main looper to this worker thread instead of preparing a new one
                try {
                    Field field = Looper.class.getDeclaredField("sThreadLocal");
                    field.setAccessible(true);
                    Object obj = field.get(Looper.getMainLooper());
                    if (obj instanceof ThreadLocal) {
                        ThreadLocal.class.cast(obj).set(Looper.getMainLooper());
                    }
                } catch (Throwable ex) {
                    UniApi.getLogger().e("PreVideoCacheManager", ex);
                }
            }
        }
        // When mainStartEnabled is false, the player is returned suspended rather than playing.
        if (!DXVideoViewManager.mainStartEnabled) {
            player.suspend();
        }
        return player;
    }

    private void trimCache(Map<String, SoftReference<ZenvelixVideoPlayer>> map) {

        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, map});
            return;
        }
        // Runs only above 6 entries and removes at most one: the first url in sorted order whose
        // player is still held and not looping. Empty keys, cleared references and looping players
        // are skipped, so with 7 entries that are all looping nothing is removed.
        if (map.size() > 6) {
            String targetKey = null;
            for(String key : map.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                SoftReference<ZenvelixVideoPlayer> mSoftReference = map.get(key);
                if (mSoftReference == null) {
                    continue;
                }
                ZenvelixVideoPlayer mPlayer = mSoftReference.get();
                if (mPlayer != null && !mPlayer.isLooping()) {
                    mPlayer.release();
                    targetKey = key;
                    break;
                }

            }
            // Removal happens after the loop ends, so the map is not changed while its key set is
            // being iterated; the player was already released inside the loop.
            if (!TextUtils.isEmpty(targetKey)) {
                map.remove(targetKey);
            }
        }


    }

    public static PreVideoCacheManager getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (PreVideoCacheManager) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (PreVideoCacheManager.class) {
                if (instance == null) {
                    instance = new PreVideoCacheManager();
                }
            }

        }
        return instance;
    }


    /**
     * 预加载视频
     */
    public void preload(final Context context, final List<VideoBean> videos, Bundle hints) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context, videos, hints});
            return;
        }
        // A null list returns without scheduling work; an empty list is still passed to the JSON
        // builder.
        if (videos == null) {
            return;
        }

        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                try {
                    JSONObject json = PreVideoJsonUtil.buildPreloadJson(videos);
                    // The first run sends the same pre-download request twice, with a one-second
                    // sleep between; later runs send it once.
                    if (!PreVideoCacheManager.this.preDownloaded) {
                        PreDownloadManager.preDownload(context, json);
                        Thread.sleep(1000);
                        PreVideoCacheManager.this.preDownloaded = true;
                    }
                    PreDownloadManager.preDownload(context, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 回收清理context对应资源
     */
    public void release(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, context});
            return;
        }
        // Both the dispatch check and the teardown hold the instance lock, the same lock
        // obtainPlayer holds, so release cannot interleave with it.
        synchronized (this) {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                $surgeonFlag.surgeon$dispatch("7", new Object[]{this, context});
                return;
            }
            Map<String, SoftReference<ZenvelixVideoPlayer>> map = playerCache.get(context);
            if (map != null) {
                // Every still-held player of this Context is released before the map is cleared
                // and its entry removed; collected references are skipped.
                for (SoftReference<ZenvelixVideoPlayer> mSoftReference: map.values()) {
                    ZenvelixVideoPlayer mPlayer = mSoftReference.get();
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                }
                map.clear();
                playerCache.remove(context);
            }
        }
    }


    /**
     * 请求缓存播放器
     */
    public void fetchPlayer(Context context, String videoUrl, int width, int height, IVideoRender render) {


        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, context, videoUrl, Integer.valueOf(width), Integer.valueOf(height), render});
            return;
        }

        // Either branch runs obtainPlayer and render.onPlayerReady on a worker thread, so render
        // is called off the main thread.
        if (executor != null) {
            executor.submit(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    ZenvelixVideoPlayer instance = PreVideoCacheManager.this.obtainPlayer(context, videoUrl, width, height);
                    render.onPlayerReady(instance);
                }
            });
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                ZenvelixVideoPlayer instance = PreVideoCacheManager.this.obtainPlayer(context, videoUrl, width, height);
                render.onPlayerReady(instance);
            }
        });
    }
}
