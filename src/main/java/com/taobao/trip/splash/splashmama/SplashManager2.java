/*
 * Holds process-wide splash state as a lazily created singleton. The constructor prepares the file
 * manager and the hot rule manager, and initData loads cached splash data from disk and registers
 * the hot receiver once. The receiver routes background broadcasts to recordBackgroundTime and
 * foreground broadcasts to onForeground, which compares the elapsed time with a configured gap and
 * shows the hot-start splash. Network download, tracking and count or seat persistence are
 * delegated to helper managers, with the request and tracking managers created on first use.
 */
package com.taobao.trip.splash.splashmama;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.taobao.trip.splash.splashmama.file.SplashFileManager;
import com.taobao.trip.splash.splashmama.model.SplashCacheData;
import com.taobao.trip.splash.splashmama.model.SplashCountModel;
import com.taobao.trip.splash.splashmama.model.SplashItem2;
import com.taobao.trip.splash.splashmama.net.SplashDownloadCallback;
import com.taobao.trip.splash.splashmama.net.SplashRequestManager;
import com.taobao.trip.splash.splashmama.track.SplashTrackManager;
import com.taobao.trip.splash.splashmama.utils.SplashDataUtils;
import com.taobao.trip.splash.splashmama.utils.SplashStartActivityUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.List;

public class SplashManager2 {
    /**
     * Set before registerHotReceiver runs, so a registration that throws is not retried on a later
     * initData call.
     */
    private volatile boolean hotReceiverRegistered = false;// 是否已注册热启动广播
    private SplashHotRuleManager hotRuleManager;// 热启动规则管理类
    /**
     * A value of -1 means no background time is recorded; it is reset after a hot splash and
     * whenever a splash is started explicitly.
     */
    private long backgroundTimestamp = -1;// 进入后台的时间
    private SplashFileManager fileManager = new SplashFileManager();// 文件管理器，文件磁盘操作
    private SplashCacheData cacheData;

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final SplashManager2 INSTANCE = new SplashManager2();
    }


    private SplashRequestManager requestManager;

    /**
     * hotRuleManager must be initialized here because initData reads isEnabled in its finally
     * block.
     */
    private SplashManager2() {
        fileManager.init(StaticContext.getContext());
        hotRuleManager = new SplashHotRuleManager();
        hotRuleManager.init();
    }

    public static SplashManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SplashTrackManager trackManager;

    /**
     * Registers a single receiver for both the background and foreground actions through the app's
     * broadcast manager.
     */
    private void registerHotReceiver() {
        SplashHotReceiver receiver = new SplashHotReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taobao.trip.background");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction("com.taobao.trip.foreground");
        UIHelper.getBroadcastManager().registerReceiver(receiver, filter);
    }

    /**
     * Creates the request manager on first use, sharing this file manager, and then delegates the
     * download.
     */
    public void requestSplash(String splashUrl, int splashAlaway, SplashDownloadCallback callback) {
        if (requestManager == null) {
            requestManager = new SplashRequestManager(fileManager);
        }
        requestManager.download(splashUrl, splashAlaway, callback);
    }

    /**
     * Loads the data on first access; after initData, cacheData is non-null on every path.
     */
    public SplashCacheData getCacheData() {
        if (cacheData == null) {
            initData();
        }
        return cacheData;
    }

    /**
     * 热启动前台
     * 1. 判定前后台时间差
     * 2. 前后台时间差大于规定值，展示闪屏
     */
    public void onForeground() {
        // 判定时间间隙
        long gap = System.currentTimeMillis() - backgroundTimestamp;
        // Config value in seconds converted to ms: with the default of 1200, rule is 1,200,000 ms,
        // so returning 20 minutes and 1 ms after backgrounding shows the splash, while exactly 20
        // minutes does not. With no recorded time (-1), the gap is the current time plus 1, which
        // exceeds the rule.
        long rule = UniApi.getConfigCenter().getInt("zenvelix_3ad_sdk", "hot_splash_background_gap", SplashHotRuleManager.hotBackgroundGapSeconds) * 1000L;
        if (gap > rule) {
            SplashStartActivityUtils.showHotLaunchSplashAd();
            hotRuleManager.setEnabled(false);
            backgroundTimestamp = -1;
        }
    }

    /**
     * Synchronized so that concurrent callers load once. A null result or an exception from disk
     * falls back to an empty SplashCacheData.
     */
    public synchronized void initData() {
        try {
            if (cacheData == null) {
                cacheData = fileManager.buildCacheData(0);
            }
            if (cacheData == null) {
                cacheData = new SplashCacheData();
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Splash", "init error,force to home", e);
            cacheData = new SplashCacheData();
        } finally {
            // Placed in finally so that hot receiver registration happens even when loading cache
            // data fails, provided the rule manager is enabled.
            if (!hotReceiverRegistered && hotRuleManager.isEnabled()) {
                hotReceiverRegistered = true;
                try {
                    registerHotReceiver();
                } catch (Throwable e) {
                    UniApi.getLogger().e("Splash", "init hot splash error", e);
                }
            }
        }
    }

    /**
     * 重置及展示闪屏
     */
    public void resetAndStartSplash(Context context) {
        // Clears the background time so that a later foreground without a new background record is
        // measured from -1.
        backgroundTimestamp = -1;
        SplashStartActivityUtils.showSplashAd(context);
    }

    public void resetAndStartSplashFromHome(Context context) {
        backgroundTimestamp = -1;
        SplashStartActivityUtils.showSplashAd(context);
    }

// ---------------------------------------------------------------------------------------------
    public void saveSeatBean(SplashItem2.SeatBean seatBeans) {
        // Seats are persisted only once cacheData has been loaded.
        if (cacheData != null && fileManager != null) {
            fileManager.saveSeatBean(seatBeans);
        }
    }

    /**
     * Ignores an empty id and does nothing before cacheData is loaded. Without an existing count
     * model, a new one is recorded and saved to disk through fileManager but not assigned to
     * cacheData.
     */
    public void recordSplashCount(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        SplashCacheData data = cacheData;
        if (data != null) {
            SplashCountModel countModel = data.countModel;
            if (countModel == null) {
                countModel = new SplashCountModel();
            }
            SplashDataUtils.recordShowedSplash(id, countModel);
            fileManager.saveCountModel(countModel);
        }
    }

    public void setHotRuleEnabled(boolean b) {
        hotRuleManager.setEnabled(b);
    }


    /**
     * A null or empty list returns early; the tracking manager is created on the first non-empty
     * call.
     */
    public void sendTrackings(Context context, List<SplashItem2.SeatBean.BidsBean.MonitorBean.TrackingBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (trackManager == null) {
            trackManager = new SplashTrackManager();
        }
        trackManager.fireTrackingUrls(context, list);
    }

    public static class SplashNextPage {
    }

    /**
     * Called for the background broadcast; onForeground measures its gap from this timestamp.
     */
    public void recordBackgroundTime() {
        backgroundTimestamp = System.currentTimeMillis();
    }
}
