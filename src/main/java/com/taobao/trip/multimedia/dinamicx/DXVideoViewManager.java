/*
 * Coordinates autoplay of video players embedded in pages, grouping players under a page key from
 * SpmTool.getPageSpm and holding them through weak references so the manager does not itself keep
 * them reachable. addVideoView registers a player and may start it at once within the maxPlayCount
 * budget. Scroll-idle, resume and screen-on events run autoPlayCurrentPage, which decides what
 * plays; pause and screen-off pause every player of the page. Static flags read from the
 * "zenvelix_player" config namespace steer that decision, and the singleton shares playingCount
 * and the per-page map across all calls. release destroys a page's players and unregisters the
 * screen receiver once no page remains.
 */
package com.taobao.trip.multimedia.dinamicx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.trip.multimedia.fliggyplayer.predownload.PreVideoCacheManager;
import com.taobao.trip.multimedia.fliggyplayer.predownload.VideoBean;
import com.taobao.trip.multimedia.utils.DWViewUtil;
import com.taobao.trip.multimedia.utils.NetworkUtils;
import com.taobao.trip.multimedia.utils.SpmTool;

import mivevan.android.configcenter.ConfigsUpdateCallback;
import mivevan.android.context.StaticContext;
import mivevan.android.location.countrydetector.CountryDetector;
import mivevan.android.network_monitor.FNetBandWidthMonitor;
import mivevan.android.network_monitor.FNetworkSpeed;
import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DXVideoViewManager {
    /**
     * When false, added players are initialized at registration, autoplay falls back to the
     * single-player path and preloadVideos does nothing.
     */
    public static boolean cacheEnabled = true;
    public static boolean mainStartEnabled = true;
    public static boolean circlePlay = true;
    /**
     * Loaded from "circle_second" with default 3; a non-integer value leaves the previous number
     * in place.
     */
    public static int circleSecond = 3;
    public static boolean autoplayOnMobile = true;
    public static boolean autoplayLimited = true;
    /**
     * Budget of players started at once; a value of exactly 1 switches autoPlayCurrentPage to the
     * single topmost-player path.
     */
    public static int maxPlayCount = 2;
    public static boolean liveAutoplay = true;
    public static int liveMaxAutoplayMin = 3;
    /**
     * Eagerly created, so the first use of the class registers the screen receiver and reads
     * config.
     */
    private static DXVideoViewManager instance = new DXVideoViewManager();
    /**
     * Incremented by addVideoView and overwritten with the number actually started by each
     * autoplay pass.
     */
    private int playingCount;
    /**
     * Page key to players in registration order; cleared references are skipped by every walk and
     * removed only when release drains the deque.
     */
    private Map<String, ArrayDeque<WeakReference<IDXPlayerInterface>>> pageDequeMap = new HashMap<>();
    private ScreenBroadcastReceiver screenReceiver = new ScreenBroadcastReceiver();
    private boolean receiverRegistered;
    /**
     * In System.nanoTime units and starts at 0, so only handled idle events move it.
     */
    private long lastScrollTime;

    private DXVideoViewManager() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        StaticContext.getContext().registerReceiver(screenReceiver, intentFilter);
        // With the flag set here, addVideoView re-registers only after release has unregistered.
        receiverRegistered = true;
        // Config failures are logged so construction still finishes with the field defaults, and
        // the listener below is registered either way.
        try {
            loadBaseConfig();
            loadAutoPlayConfig();
        } catch (Exception e) {
            UniApi.getLogger().e("DXHomePageVideoViewManger", e);
        }
        // Updates to "zenvelix_player" reload only the autoplay settings. cacheEnabled and
        // mainStartEnabled are read once, at construction.
        UniApi.getConfigCenter().registerListener("zenvelix_player", new ConfigsUpdateCallback() {
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> configs) {
                loadAutoPlayConfig();
            }
        }, false);
    }

    /**
     * When autoplayLimited is set, a country type other than 0 or a Slow network speed returns
     * false before the connection type is checked. Otherwise, with autoplayOnMobile on, Wi-Fi or
     * 4G suffices; with it off, only isWifiAvailable decides, so a 4G-only connection depends on
     * that call alone.
     */
    public static boolean isAutoPlayAllowed(Context context) {
        if (autoplayLimited){
            if (CountryDetector.getInstance().getCountryType() != 0){
                UniApi.getLogger().d("DXHomePageVideoViewManger", "国外不自动播放");
                return false;
            }
            if (FNetBandWidthMonitor.getInstance().getNetworkSpeed() == FNetworkSpeed.Slow) {
                UniApi.getLogger().d("DXHomePageVideoViewManger", "弱网不自动播放");
                return false;
            }
        }
        if (autoplayOnMobile && NetworkUtils.isWifiOr4GNetwork(context)){
            return true;
        }
        return NetworkUtils.isWifiAvailable(context);
    }

    public static DXVideoViewManager getInstance() {
        return instance;
    }

    /**
     * Only the exact string "true" enables a flag, so "TRUE" or "1" disables it; a missing
     * "video_main_start" key turns mainStartEnabled from its initial true to false.
     */
    private void loadBaseConfig() {
        try {
            String value = UniApi.getConfigCenter().getString("zenvelix_player",
                    "player_cache", "true");
            cacheEnabled = "true".equals(value);
            value = UniApi.getConfigCenter().getString("zenvelix_player",
                    "video_main_start", "false");
            mainStartEnabled = "true".equals(value);
        } catch (Exception e) {
            UniApi.getLogger().e("DXHomePageVideoViewManger", e);
        }
    }

    /**
     * Each integer is parsed in its own try so a bad number keeps its previous value and the keys
     * after it still load; the outer catch swallows errors without logging.
     */
    private void loadAutoPlayConfig(){
        try {
            String value = UniApi.getConfigCenter().getString("zenvelix_player",
                    "circle_play", "true");
            circlePlay = "true".equals(value);
            value = UniApi.getConfigCenter().getString("zenvelix_player",
                    "circle_second", "3");
            try {
                circleSecond = Integer.valueOf(value);
            } catch (Exception e) {
                UniApi.getLogger().e("DXHomePageVideoViewManger", e);
            }
            value = UniApi.getConfigCenter().getString("zenvelix_player",
                    "autoplay_on_mobile", "true");
            autoplayOnMobile = "true".equals(value);
            value = UniApi.getConfigCenter().getString("zenvelix_player",
                    "autoplay_limited", "true");
            autoplayLimited = "true".equals(value);
            value = UniApi.getConfigCenter().getString("zenvelix_player",
                    "max_play_count", "2");
            try {
                maxPlayCount = Integer.valueOf(value);
            } catch (Exception e) {
                UniApi.getLogger().e("DXHomePageVideoViewManger", e);
            }
            value = UniApi.getConfigCenter().getString("zenvelix_player",
                    "live_autoplay", "true");
            liveAutoplay = "true".equals(value);
            // The default is the current value, so a missing key leaves liveMaxAutoplayMin
            // unchanged (initially 3).
            value = UniApi.getConfigCenter().getString("zenvelix_player",
                    "live_max_autoplay_min", "" + liveMaxAutoplayMin);
            try {
                liveMaxAutoplayMin = Integer.valueOf(value);
            } catch (Exception e) {
                UniApi.getLogger().e("DXHomePageVideoViewManger", e);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike getCacheDeque this does not reject empty page names.
     */
    private ArrayDeque<WeakReference<IDXPlayerInterface>> getOrCreateDeque(String pageName) {
        ArrayDeque<WeakReference<IDXPlayerInterface>> deque;
        deque = pageDequeMap.get(pageName);
        if (deque == null) {
            deque = new ArrayDeque<>();
            pageDequeMap.put(pageName, deque);
        }
        return deque;
    }

    /**
     * Returns null for a null or empty name and for a page with no registrations; every caller
     * treats null as nothing to do.
     */
    private ArrayDeque<WeakReference<IDXPlayerInterface>> getCacheDeque(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        return pageDequeMap.get(pageName);
    }

    /**
     * Pages resolving to "UNKNOW_PAGE" are ignored entirely. A player already in the deque is not
     * added twice, but with playNow it can still be started again and counted. Example:
     * maxPlayCount 2 and playingCount 0, three adds with playNow start the first two; the third
     * waits for an autoplay pass.
     */
    public synchronized void addVideoView(Context context, IDXPlayerInterface videoView, boolean playNow) {
        String pageName = SpmTool.getPageSpm(context);
        if ("UNKNOW_PAGE".equals(pageName)) {
            return;
        }
        ArrayDeque<WeakReference<IDXPlayerInterface>> deque = getOrCreateDeque(pageName);
        // Restores the receiver after release unregistered it for the last page.
        if (!receiverRegistered) {
            registerScreenReceiver();
        }
        if (deque != null && !containsPlayer(deque, videoView)) {
            deque.add(new WeakReference<>(videoView));
        }
        if (!DXVideoViewManager.cacheEnabled) {
            videoView.initPlayerFirst();
        }
        // playingCount is not checked against players that stopped on their own, only against this
        // counter.
        if (playingCount < maxPlayCount && playNow) {
            videoView.playVideo();
            playingCount++;
        }
        UniApi.getLogger().d("wraith", "add cache video view size " + pageName+" "+deque.size());
    }

    /**
     * Matches by identity and removes the first match, then breaks at once so iteration ends right
     * after the deque changes. playingCount is left as is, and cleared references stay in the
     * deque.
     */
    public synchronized void removeVideoView(Context context, IDXPlayerInterface videoView) {
        String pageName = SpmTool.getPageSpm(context);
        ArrayDeque<WeakReference<IDXPlayerInterface>> deque = getCacheDeque(pageName);
        if (deque != null) {
            for (WeakReference<IDXPlayerInterface> weakReference : deque) {
                if (weakReference != null
                        && weakReference.get() != null
                        && weakReference.get() == videoView) {
                    deque.remove(weakReference);
                    break;
                }
            }
            UniApi.getLogger().d("wraith", "remove cache video view size " + pageName+" "+deque.size());
        }
    }

    /**
     * Identity comparison, so an equal but distinct player object counts as absent.
     */
    private boolean containsPlayer(ArrayDeque<WeakReference<IDXPlayerInterface>> deque, IDXPlayerInterface player) {
        if (deque.size() == 0) {
            return false;
        }
        for (WeakReference<IDXPlayerInterface> weakReference : deque) {
            if (weakReference != null
                    && weakReference.get() != null
                    && weakReference.get() == player) {
                return true;
            }
        }
        return false;
    }

    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        StaticContext.getContext().registerReceiver(screenReceiver, intentFilter);
        receiverRegistered = true;
    }

    /**
     * Drains the page's deque, destroying every live player, then drops the page entry; the
     * receiver is unregistered only when the map becomes empty, i.e. after the last page is
     * released. A null context returns before the preload cache is touched, while an exception
     * inside is logged and the preload cache release still runs.
     */
    public void release(Context context) {
        if (context == null) {
            return;
        }
        try {
            String pageName = SpmTool.getPageSpm(context);
            ArrayDeque<WeakReference<IDXPlayerInterface>> deque = getCacheDeque(pageName);
            if (deque != null) {
                while (!deque.isEmpty()) {
                    WeakReference weakReference = deque.poll();
                    if (weakReference != null && weakReference.get() != null) {
                        ((IDXPlayerInterface) weakReference.get()).destroy();
                    }
                }
                deque.clear();
                pageDequeMap.remove(pageName);
            }
            if (receiverRegistered && pageDequeMap.isEmpty()) {
                receiverRegistered = false;
                StaticContext.getContext().unregisterReceiver(screenReceiver);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("DXHomePageVideoViewManger", e.getMessage());
        }
        PreVideoCacheManager.getInstance().release(context);
    }

    public void prepare(Context context, VideoParams params) {
    }

    public void autoPlay(Context context) {
        try {
            autoPlayCurrentPage(context);
        } catch (Exception e) {
            UniApi.getLogger().e("DXHomePageVideoViewManger", e);
        }
    }

    /**
     * Every live player has its autoplay record time reset. Players that are visible and have a
     * valid URL start in registration order until maxPlayCount is reached; all others pause.
     * Example: maxPlayCount 2 and deque [A visible, B hidden, C visible, D visible] plays A and C,
     * pauses B and D, leaving playingCount at 2. A budget of 0 pauses every player.
     */
    private void autoPlayCurrentPage(@NonNull Context context) {
        String pageName = SpmTool.getPageSpm(context);

        ArrayDeque<WeakReference<IDXPlayerInterface>> deque = getCacheDeque(pageName);
        if (deque == null || deque.size() == 0) {
            return;
        }
        if (!cacheEnabled) {
            playMostVisibleVideo(deque);
            return;
        }

        if (maxPlayCount == 1) {
            playMostVisibleVideo(deque);
            return;
        }
        int visibleCount = 0;
        for (WeakReference<IDXPlayerInterface> weakReference : deque) {
            if (weakReference == null || weakReference.get() == null) {
                continue;
            }
            IDXPlayerInterface playerInterface = weakReference.get();
            playerInterface.resetLastAutoPlayRecordTime();
            if (playerInterface.isVisibleOnScreen() && playerInterface.hasRightUrl()) {
                if (visibleCount < maxPlayCount) {
                    playerInterface.playVideo();
                    visibleCount++;
                } else {
                    playerInterface.pauseVideo();
                }
            } else {
                playerInterface.pauseVideo();
            }
        }
        // Later addVideoView calls use whatever budget this pass left.
        playingCount = visibleCount;
    }

    /**
     * Only scrollState 0 triggers work; any other state returns without effect. Example: idle
     * events at t and t+30 ms run autoplay once, and the window is measured from the last handled
     * event, not the last received one.
     */
    public void onScrollStateChanged(Context context, int scrollState) {
        try {
            // Idle events closer than 50 ms to the last handled one are ignored
            if (DXVideoViewManager.cacheEnabled) {
                if (scrollState == 0) {
                    long now = System.nanoTime();
                    long delt = now - lastScrollTime;
                    long deltMs = delt / 1000000;
                    if (deltMs < 50) {
                        return;
                    }
                    lastScrollTime = now;
                    autoPlayCurrentPage(context);
                }
            } else if (scrollState == 0) {
                long now = System.nanoTime();
                long delt = now - lastScrollTime;
                long deltMs = delt / 1000000;
                if (deltMs < 50) {
                    return;
                }
                lastScrollTime = now;
                autoPlayCurrentPage(context);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("DXHomePageVideoViewManger", e);
        }
    }

    public void pause(Context context) {
        try {
            pauseAllVideos(context);
        } catch (Exception e) {
            UniApi.getLogger().e("DXHomePageVideoViewManger", e);
        }
    }

    /**
     * Same decision as a scroll-idle event but without the 50 ms debounce.
     */
    public void resume(Context context) {
        try {
            autoPlay(context);
        } catch (Exception e) {
            UniApi.getLogger().e("DXHomePageVideoViewManger", e);
        }
    }

    /**
     * playingCount is not changed, so a later addVideoView may see a spent budget until an
     * autoplay pass recounts.
     */
    private void pauseAllVideos(Context context) {
        try {
            String cachePage = SpmTool.getPageSpm(context);
            ArrayDeque<WeakReference<IDXPlayerInterface>> deque = getCacheDeque(cachePage);
            if (deque == null || deque.size() == 0) {
                return;
            }
            for (WeakReference<IDXPlayerInterface> weakReference : deque) {
                if (weakReference != null && weakReference.get() != null) {
                    IDXPlayerInterface video = weakReference.get();
                    video.pauseVideo();
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("DXHomePageVideoViewManger", e);
        }
    }

    /**
     * A player qualifies only when its x is strictly between 0 and the screen width, its y
     * strictly between a tenth and nine tenths of the screen height, and its URL is valid; the
     * smallest y wins, and on equal y the earlier-registered player stays. Example with height
     * 2000: the band is 200 to 1800 exclusive, so players at y 150, 600 and 900 yield the one at
     * 600. A null view keeps location {0, 0} and is never chosen.
     */
    private void playMostVisibleVideo(@NonNull ArrayDeque<WeakReference<IDXPlayerInterface>> deque) {
        IDXPlayerInterface rightPlayer = null;
        int mostVisibleTop = DWViewUtil.getScreenHeight();
        // Pick the topmost player lying within the middle 80% of the screen height
        for (WeakReference<IDXPlayerInterface> weakReference : deque) {
            if (weakReference == null || weakReference.get() == null) {
                continue;
            }
            IDXPlayerInterface playerInterface = weakReference.get();

            playerInterface.resetLastAutoPlayRecordTime();

            int[] locations = new int[2];
            if (playerInterface.getView() != null) {
                playerInterface.getView().getLocationOnScreen(locations);
            }
            if (locations[0] > 0 && locations[0] < DWViewUtil.getScreenWidth()
                    && locations[1] > DWViewUtil.getScreenHeight() / 10 && locations[1] < DWViewUtil.getScreenHeight() * 9 / 10
                    && locations[1] < mostVisibleTop && playerInterface.hasRightUrl()) {
                rightPlayer = playerInterface;
                mostVisibleTop = locations[1];
            }
        }

        // Others are paused before the chosen player starts.
        for (WeakReference<IDXPlayerInterface> weakReference : deque) {
            if (weakReference == null || weakReference.get() == null) {
                continue;
            }
            IDXPlayerInterface playerInterface = weakReference.get();
            if (playerInterface != rightPlayer) {
                playerInterface.pauseVideo();
            }
        }
        UniApi.getLogger().i("DXHomePageVideoViewManger", "has rightView: " + rightPlayer);


        if (rightPlayer != null) {
            playingCount = 1;
            rightPlayer.playVideo();
        }else {
            playingCount = 0;
        }
    }

    /**
     * The list is forwarded with null as the third argument; the bundle parameter is not used.
     */
    public void preloadVideos(Context context, List<VideoBean> list, Bundle bundle) {
        if (cacheEnabled) {
            PreVideoCacheManager.getInstance().preload(context, list, null);
        }
    }

    public static class VideoParams {
    }

    /**
     * Non-static so it reaches the singleton's autoPlay and pauseAllVideos; the page key comes
     * from the Context the broadcast delivers.
     */
    public class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    autoPlay(context);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    pauseAllVideos(context);
                }
            }
        }
    }
}
