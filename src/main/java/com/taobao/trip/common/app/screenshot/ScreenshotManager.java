/*
 * Detects screenshots by watching the external image table in MediaStore and passing each hit to
 * registered listeners. startDetect adds two built-in listeners and any found by
 * GetItServiceLoader. It then registers a local-broadcast receiver that sets mIsInForeground, and
 * finally a content observer. On each change under the external images URI, when both foreground
 * flags are true, the observer reads the newest image. Listeners get its path, or the raw change
 * URI with suspected set to true when no recent screenshot-named image is found or read permission
 * is missing. stopDetect reverses these registrations and empties the listener list, and
 * getInstance hands out the one shared instance.
 */
package com.taobao.trip.common.app.screenshot;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;
import mivevan.android.getit.internal.GetItServiceLoader;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 截屏监听管理器
 */
public class ScreenshotManager {

    /**
     * External storage database information table uri
     */
    private static final String externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();

    /**
     * query column name
     */
    private static final String[] projection = new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_MODIFIED};

    /**
     * screenshot image keyword
     */
    private static String[] screenshotKeywords = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture",
            "截图", "截屏"};
    /**
     * 接收前后台切换广播的组件
     */
    private BroadcastReceiver screenshotReceiver;

    /**
     * 是否在前台
     */
    public boolean mIsInForeground = true;

    /**
     * 内容解析者
     */
    private ContentResolver contentResolver = null;

    /**
     * 内容观察者
     */
    private ContentObserver contentObserver = null;

    /**
     * 截屏监听集合
     */
    private List<OnScreenshotListener> listeners;

    /**
     * 新增截屏监听器
     *
     * @param listener 实现类
     */
    public void addOnScreenshotListener(OnScreenshotListener listener) {
        // Nulls are dropped and the list is created lazily, so it stays null until the first add;
        // duplicates are kept, so a listener added twice fires twice per event.
        if (listener == null) return;
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * 清除所有截屏监听器
     */
    public void clearOnScreenshotListeners() {
        // Only the contents are removed; the list object stays and later adds reuse it.
        if (listeners != null) listeners.clear();
    }

    /**
     * 移除截屏监听器
     *
     * @param listener 实现类
     */
    public void removeOnScreenshotListener(OnScreenshotListener listener) {
        if (listener == null) return;
        if (listeners != null) {
            // List.remove drops only the first equal entry, so a listener added twice still fires
            // once after a single removal.
            listeners.remove(listener);
        }
    }

    /**
     * 检测媒体文件是否是截屏(暂时只判断名称)
     *
     * @param path        媒体路径
     * @param displayName 媒体名称
     */
    private static boolean isScreenshotMedia(String path, String displayName) {
        // A keyword match in either the full path or the display name is enough; empty values are
        // skipped so isScreenshotName never receives null.
        if (!TextUtils.isEmpty(path) && isScreenshotName(path)) {
            return true;
        }
        if (!TextUtils.isEmpty(displayName) && isScreenshotName(displayName)) {
            return true;
        }
        return false;
    }

    /**
     * 是否为最近媒体
     *
     * @param currentTime 当前时间
     * @param dateAdded   修改时间DATE_MODIFIED
     */
    private static boolean isRecentTime(long currentTime, long dateAdded) {
        // Both times are in seconds, so the window is 10 seconds either way: now 1000 and modified
        // 993 gives 7 and passes, while modified 985 gives 15 and fails; abs also accepts a
        // modification time slightly ahead of now.
        if (Math.abs(currentTime - dateAdded) > 10) return false;
        return true;
    }

    /**
     * 是否为截屏名称
     */
    private static boolean isScreenshotName(String name) {
        // The match is a case-insensitive substring test: "Screenshot_1.png" lowercases to contain
        // "screenshot" and matches, while the Chinese keywords are unaffected by lowercasing.
        String lowerName = name.toLowerCase();
        for (String keyword : screenshotKeywords) {
            if (lowerName.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds no behavior of its own; startDetect overrides onChange in an anonymous subclass, and
     * its super.onChange call reaches the default ContentObserver implementation.
     */
    public static class DetectorContentObserver extends ContentObserver {

        public DetectorContentObserver(Handler handler) {
            super(handler);
        }
    }

    /**
     * 查询最新的截屏媒体路径
     *
     * @param externalContent 媒体库uri
     */
    private String queryLatestScreenshotPath(Uri externalContent) {
        String path = null;
        Cursor cursor = null;
        try {
            // Sorting by DATE_MODIFIED descending and reading only the first row inspects just the
            // newest image under the notified URI, which may be the whole table or a single item.
            cursor = this.contentResolver.query(externalContent, projection, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                // Divided by 1000 so the current time is in seconds, like DATE_MODIFIED.
                long currentTime = System.currentTimeMillis() / 1000;
                UniApi.getLogger().d("ScreenshotManager", "###path: " + path + ", dateAdded: " + dateAdded + ", currentTime: " + currentTime);

                // Both tests must pass; otherwise control falls through to return null even though
                // path was read, and the caller then reports the event as suspected.
                if (isScreenshotMedia(path, displayName) && isRecentTime(currentTime, dateAdded)) {
                    return path;
                }
            }
        } catch (Exception e) {
            // Query failures are logged and turned into a null result instead of propagating to
            // the observer.
            UniApi.getLogger().e("ScreenshotManager", "open cursor fail", e);
        } finally {
            // Runs on every exit, including the early return of a matching path.
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * @return ScreenshotManager's singleton instance
     */
    public static ScreenshotManager getInstance() {
        // The holder class is initialized on the first call, so the instance is created lazily and
        // only once.
        return ScreenshotManagerHolder.INSTANCE;
    }

    /**
     * Single inner class
     */
    private static class ScreenshotManagerHolder {
        private static final ScreenshotManager INSTANCE = new ScreenshotManager();
    }

    /**
     * 开启媒体监听服务
     */
    public void startDetect() {
        // 初始化截屏分享监听
        addOnScreenshotListener(new ZenvelixScreenshotTrackImpl());
        // The same share object is both a screenshot listener and an activity lifecycle callback
        // on the application.
        ZenvelixScreenshotShareImpl zenvelixScreenShot = new ZenvelixScreenshotShareImpl();
        addOnScreenshotListener(zenvelixScreenShot);
        StaticContext.application().registerActivityLifecycleCallbacks(zenvelixScreenShot);
        // 加载其他截屏监听器
        Iterable<ScreenshotManager.OnScreenshotListener> serviceList = GetItServiceLoader.load(ScreenshotManager.OnScreenshotListener.class);
        // Service-loaded listeners are appended after the two built-ins, so they are notified in
        // that order; null entries are skipped.
        for (ScreenshotManager.OnScreenshotListener listener : serviceList) {
            if (listener != null) {
                addOnScreenshotListener(listener);
            }
        }
        // Registered before the observer so foreground and background broadcasts update
        // mIsInForeground from the start; the flag begins as true.
        registerForegroundListener();
        // With a null Handler the framework calls onChange on the thread delivering the
        // notification rather than posting to a looper.
        contentObserver = new DetectorContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // 不在前台时不进行处理
                if (!mIsInForeground || !Utils.mIsApplicationOnForcekground) {
                    // Both the broadcast-driven flag and the app-wide Utils flag must report
                    // foreground; either one false drops the change.
                    return;
                }
                try {
                    if (uri != null) {
                        UniApi.getLogger().d("ScreenshotManager", "###onChange--: " + selfChange + ", " + uri.toString());
                        // Only changes at or under the external images URI are handled; startsWith
                        // also admits item URIs that append an id.
                        if (uri.toString().matches(externalContentUri) || uri.toString().startsWith(externalContentUri)) {
                            String realPath = null;
                            // Without read permission no query is made, realPath stays null and
                            // the event is reported as suspected.
                            if (PermissionsHelper.hasAllPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                realPath = queryLatestScreenshotPath(uri);
                            }
                            // When true, listeners receive the change URI string in place of a
                            // file path, so the value passed is never empty.
                            boolean suspected = TextUtils.isEmpty(realPath);
                            if (suspected) {
                                realPath = uri.toString();
                            }
                            if (listeners != null) {
                                for (ScreenshotManager.OnScreenshotListener listener : listeners) {
                                    if (listener != null) {
                                        // Listeners run in insertion order on the observer's
                                        // thread; an exception from one skips the rest, because
                                        // the catch sits outside the loop.
                                        listener.onScreenshot(realPath, suspected);
                                    }
                                }
                            }
                        }
                        super.onChange(selfChange, uri);
                    }
                } catch (Throwable e) {
                    // Throwable is caught so no failure in a query or a listener escapes the
                    // observer callback.
                    UniApi.getLogger().e("ScreenshotManager", e);
                }
            }
        };
        contentResolver = StaticContext.context().getApplicationContext().getContentResolver();
        // notifyForDescendants is true, so item-level changes under the table reach onChange; any
        // image change triggers it, not only screenshots.
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
    }

    /**
     * 注册前后台切换广播
     */
    private void registerForegroundListener() {
        // add foreground listener
        screenshotReceiver = new ScreenshotReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        // Only these two actions change the flag, and the strings must match what senders
        // broadcast through LocalBroadcastManager.
        intentFilter.addAction("com.taobao.trip.foreground");
        intentFilter.addAction("com.taobao.trip.background");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        // Local broadcasts stay inside this process, so only in-app senders can toggle the flag.
        LocalBroadcastManager.getInstance(StaticContext.context()).registerReceiver(screenshotReceiver, intentFilter);
    }

    /**
     * 停止媒体监听服务
     */
    public void stopDetect() {
        // Nulling the resolver makes a second stopDetect skip unregistering; a later startDetect
        // registers everything again and re-adds the built-in listeners.
        if (contentResolver != null) {
            contentResolver.unregisterContentObserver(contentObserver);
            contentResolver = null;
        }
        unRegisterForegroundListener();
        // Clearing here means a restart does not double the listeners added by startDetect.
        clearOnScreenshotListeners();
    }

    /**
     * Private so that getInstance is the only way to obtain a manager.
     */
    private ScreenshotManager() {
    }

    /**
     * 截屏监听器接口
     */
    public interface OnScreenshotListener {
        /**
         * 截屏回调
         *
         * @param path 截屏路径
         */
        void onScreenshot(String path, boolean suspected);
    }

    /**
     * unregister foreground listener
     */
    private void unRegisterForegroundListener() {
        // The field keeps the receiver after it is unregistered; the next startDetect replaces it.
        if (screenshotReceiver != null) {
            LocalBroadcastManager.getInstance(StaticContext.context()).unregisterReceiver(screenshotReceiver);
        }
    }
}
