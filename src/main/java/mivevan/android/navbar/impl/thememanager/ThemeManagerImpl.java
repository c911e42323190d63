/*
 * Manages the navigation-bar theme state. The constructor loads cached ThemeData JSON and the
 * manual-open flag from the "theme_manager" SharedPreferences on a background executor.
 * checkRunnable then compares the first result's id with the stored themeId; when that id has
 * changed, it resets state and notifies on the main thread before running applyRunnable.
 * applyRunnable derives currentTheme, the whitelists, themeId, the autoEnable flag and a JSON
 * copy, and then posts a callback notification through mainHandler. getTheme resolves a page's url
 * or spm from a Context, matches it against the whitelists or the force-all flags, and returns a
 * ZenvelixTheme snapshot whose getters fall back to default colours when the theme is not active.
 * These fields are shared between executor threads and the main thread, and only themeData is
 * volatile.
 */
package mivevan.android.navbar.impl.thememanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.google.auto.service.AutoService;
import com.taobao.phenix.request.SchemeInfo;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.common.utils.CollectionUtils;
import mivevan.android.common.utils.ReflectionUtils;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.getit.annotations.Singleton;
import mivevan.android.navbar.thememanager.IZenvelixTheme;
import com.zenvelix.thememanager.ThemeData;
import mivevan.android.navbar.thememanager.ThemeManager;
import mivevan.android.navbar.thememanager.ThemeUpdateCallback;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤管理器
 */
@Singleton
@AutoService(ThemeManager.class)
public final class ThemeManagerImpl extends ThemeManager {

    // 是否初始化过
    private boolean initialized = false;
    // 核心数据，所有皮肤数据
    volatile ThemeData themeData = null;
    /**
     * Id of the first result from the last apply; null after resetTheme or clearTheme.
     * checkRunnable compares against it to detect a theme change.
     */
    private String themeId;

    // 白名单数据
    private List<String> weexWhiteList = new ArrayList<>();
    /**
     * Both whitelists hold substrings that are matched against page URLs. applyRunnable first sets
     * them to null and then to the lists of the first result's navbar, so they can stay null after
     * an apply.
     */
    private List<String> h5WhiteList = new ArrayList<>();

    // 皮肤的具体数据
    private ThemeData.ResultBean currentTheme;
    // json 的皮肤数据
    private JSONObject themeJson;
    // 回调
    private List<ThemeUpdateCallback> callbacks;

    // 皮肤是否起作用：当前皮肤 ID 不为空
    private static boolean hasActiveTheme;

    /**
     * callbacks is created before loadCache so that a notification posted by the asynchronous
     * cache path finds a list to iterate. The cache load does not block the constructor.
     */
    public ThemeManagerImpl() {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                this.callbacks = new ArrayList<>();
                loadCache();
            }
        }
    }

    // 读取缓存
    private synchronized void loadCache() {
        // Runs off the calling thread. When the stored string parses, checkRunnable runs
        // synchronously on this executor thread; when parsing fails, themeData is null and
        // checkRunnable does nothing.
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = FSharedPreferences.getSharedPreferences("theme_manager");
                String data = preferences.getString("data", null);
                if (!TextUtils.isEmpty(data)) {
                    UniApi.getLogger().v("ThemeManager", "从缓存读取氛围");
                    try {
                        themeData = JSON.parseObject(data, ThemeData.class);
                    } catch (Exception e) {
                        UniApi.getLogger().w("ThemeManager", "从缓存读取氛围失败");
                        themeData = null;
                    }
                    checkRunnable.run();
                }
                // Restored whether or not cached theme data existed.
                ThemeManager.manualThemeOpen = preferences.getBoolean("is_open_manual_theme", false);
            }
        });
    }

    /**
     * Serialises the current themeData off the calling thread. If themeData is null or
     * serialisation throws, an empty string is stored, and loadCache treats that as no data
     * through TextUtils.isEmpty.
     */
    private void saveCache() {
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String d = "";
                if (themeData != null) {
                    try {
                        d = JSON.toJSONString(themeData);
                    } catch (Exception e) {
                        UniApi.getLogger().w("ThemeManager", e);
                    }
                }
                UniApi.getLogger().v("ThemeManager", "缓存");
                // 存入缓存的不一定是命中的。
                SharedPreferences.Editor editor = FSharedPreferences.getSharedPreferences("theme_manager").edit();
                editor.putString("data", d);
                editor.apply();
            }
        });
    }

    /**
     * Every callback notification is posted through this handler, so
     * ThemeUpdateCallback.onThemeUpdate runs on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * run is synchronized on this Runnable, so two executor runs of it cannot interleave. The
     * derived fields are nulled first so that a theme lacking a navbar or whitelist leaves them
     * null instead of keeping values from an earlier theme. themeId and hasActiveTheme are only
     * rewritten when a first result exists.
     */
    private final Runnable applyRunnable = new Runnable() {
        @Override
        public synchronized void run() {
            boolean shouldClear = false;
            {
                // 曾经有数据，之后无数据表示移除了皮肤哦
                ThemeManagerImpl.this.weexWhiteList = null;
                ThemeManagerImpl.this.h5WhiteList = null;
                ThemeManagerImpl.this.themeJson = null;
                ThemeManagerImpl.this.currentTheme = null;
                // Missing or empty results, or a null first entry, take the clear path; clearTheme
                // also drops themeData and persists an empty cache.
                if (themeData != null && themeData.getResult() != null && themeData.getResult().size() > 0) {
                    currentTheme = themeData.getResult().get(0);
                    if (currentTheme != null) {
                        ThemeData.ResultBean.NavbarBean navbar = currentTheme.getNavbar();
                        if (navbar != null) {
                            ThemeData.ResultBean.WhiteListBean whiteList = navbar.getWhiteList();
                            if (whiteList != null) {
                                ThemeManagerImpl.this.weexWhiteList = whiteList.getWeex();
                                ThemeManagerImpl.this.h5WhiteList = whiteList.getH5();
                            }
                        }
                        ThemeManagerImpl.this.themeId = ThemeManagerImpl.this.currentTheme.getId();
                        // Together with manualThemeOpen, this static flag drives isThemeEnabled,
                        // which every ZenvelixTheme snapshot reads live.
                        ThemeManager.autoEnable = currentTheme.isAutoEnable();
                        // This flag is static and is read by ZenvelixTheme.enable.
                        hasActiveTheme = !TextUtils.isEmpty(ThemeManagerImpl.this.themeId);
                        try {
                            // Serialising and parsing again gives a JSONObject view of the bean.
                            // On failure themeJson stays null, which makes isDarkTheme false for
                            // any snapshot built afterwards.
                            ThemeManagerImpl.this.themeJson = JSON.parseObject(JSON.toJSONString(currentTheme));
                        } catch (Exception e) {
                            ThemeManagerImpl.this.themeJson = null;
                        }
                    } else {
                        shouldClear = true;
                    }
                } else {
                    shouldClear = true;
                }
            }
            // The posted anonymous Runnable can only capture an effectively final local, and
            // shouldClear is reassigned above.
            final boolean finalShouldClear = shouldClear;
            // 在这里切换到主线程，回调更新。
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Both branches notify; the clear branch first wipes the theme state and the
                    // persisted cache.
                    if (finalShouldClear) {
                        clearTheme();
                        notifyCallbacks();
                    } else {
                        notifyCallbacks();
                    }
                }
            });
        }
    };


    // 和当前皮肤 ID 比较，如果变了，那么需要清空重新加载，没变就直接应用
    private final Runnable checkRunnable = new Runnable() {
        // Does nothing when themeData is null or its result list is empty. Example: themeId "A"
        // and a new first id "B" give shouldClear true, so manual mode is switched off, the state
        // is reset and callbacks are notified on the main thread, and only then is applyRunnable
        // queued. With themeId null, as on a first load, or an unchanged id, it goes straight to
        // applyRunnable.
        @Override
        public void run() {
            if (themeData != null && CollectionUtils.isNotEmpty(themeData.getResult())) {
                ThemeData.ResultBean bean = themeData.getResult().get(0);
                String oldThemeId = themeId;
                String newThemeId = bean.getId();
                boolean shouldClear = !TextUtils.isEmpty(oldThemeId) && !TextUtils.equals(newThemeId, oldThemeId);
                if (shouldClear) {
                    // With false, setManualThemeOpen persists the flag but posts no notification
                    // of its own.
                    setManualThemeOpen(false);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resetTheme();
                            notifyCallbacks();
                            // applyRunnable is queued from inside this main-thread task, so
                            // callbacks see the reset state first and the newly applied theme in a
                            // later notification.
                            GlobalExecutorService.getInstance().execute(applyRunnable);
                        }
                    });
                } else {
                    GlobalExecutorService.getInstance().execute(applyRunnable);
                }
            }
        }
    };


    private boolean containsAnyWhiteListEntry(String url, List<String> whiteList) {
        if (TextUtils.isEmpty(url) || whiteList == null || whiteList.isEmpty()) {
            return false;
        }
        for (String entry : whiteList) {
            if (!TextUtils.isEmpty(entry) && url.contains(entry)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Read live by each ZenvelixTheme.isDarkTheme and getThemeValue call, so changing either flag
     * affects snapshots that already exist.
     */
    public static boolean isThemeEnabled() {
        return ThemeManager.autoEnable || ThemeManager.manualThemeOpen;
    }

    /**
     * The static flag is updated immediately and persisted asynchronously. Only turning manual
     * mode on posts a notification.
     */
    public void setManualThemeOpen(boolean manualThemeOpen) {
        ThemeManager.manualThemeOpen = manualThemeOpen;
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = FSharedPreferences.getSharedPreferences("theme_manager").edit();
                editor.putBoolean("is_open_manual_theme", ThemeManager.manualThemeOpen);
                editor.apply();
            }
        });
        // 开启手动模式后自动通知皮肤切换。
        if (ThemeManager.manualThemeOpen) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyCallbacks();
                }
            });
        }
    }

    @Override
    public IZenvelixTheme getTheme(Context context) {
        // 根据页面的 spm 或 url 判断是否命中皮肤
        String urlOrSpm = getUrlOrSpm(context);
        boolean enabled = isEnabled(urlOrSpm);
        // Each call builds a new ZenvelixTheme holding currentTheme and themeJson as they are at
        // this moment.
        return new ZenvelixTheme(enabled, currentTheme, themeJson);
    }

    // TrackUrlParams 页面优先取 url，取不到再取 spm；其他页面取 spm
    private String getUrlOrSpm(Context context) {
        // Order: TrackUrlParams url, then its spm. For other FragmentActivity pages it tries
        // getPageSpmCnt by reflection, then getSpmCnt of the top back-stack fragment. Any
        // throwable gives null, which never matches.
        if (context == null) {
            return null;
        }
        if (context instanceof TrackUrlParams) {
            TrackUrlParams params = (TrackUrlParams) context;
            String url = params.getPageUrl();
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
            String spm = params.getPageSpmCnt();
            return TextUtils.isEmpty(spm) ? null : spm;
        }
        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        try {
            // A return value that is not a String throws ClassCastException, which the catch below
            // turns into null.
            String spm = (String) ReflectionUtils.invokeMethod(context, "getPageSpmCnt");
            if (!TextUtils.isEmpty(spm)) {
                return spm;
            }
            Fragment fragment = findTopFragment((FragmentActivity) context);
            if (fragment == null) {
                return null;
            }
            spm = (String) ReflectionUtils.invokeMethod(fragment, "getSpmCnt");
            return TextUtils.isEmpty(spm) ? null : spm;
        } catch (Throwable t) {
            UniApi.getLogger().e("ThemeManager", t);
            return null;
        }
    }

    // 0：非 http 地址，1：h5 页面，2：weex 页面
    private int getUrlType(String url) {
        if (url.startsWith("http")) {
            if (!url.contains("_wx_tpl") && !url.contains("wh_weex=true")) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    /**
     * The name of the top back-stack entry is used as a fragment tag, so a fragment is found only
     * if it was added with a tag equal to that name. A finishing activity or an empty back stack
     * gives null.
     */
    private Fragment findTopFragment(FragmentActivity activity) {
        if (activity.isFinishing()) {
            return null;
        } else {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm != null) {
                int count = fm.getBackStackEntryCount();
                if (count > 0) {
                    FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(count - 1);
                    String tag = entry.getName();
                    try {
                        return fm.findFragmentByTag(tag);
                    } catch (Exception e) {
                        UniApi.getLogger().e("ThemeManager", "获取Fragment错误");
                    }
                }
            }
            return null;
        }
    }

    // 页面命中这个皮肤
    private boolean isEnabled(String urlOrSpm) {
        boolean enabled = false;
        if (!TextUtils.isEmpty(urlOrSpm) && currentTheme != null && currentTheme.getNavbar() != null) {
            int type = getUrlType(urlOrSpm);
            if (type == 1) {
                // forceAllH5PageEnable 表示设置生效的所有h5页面
                enabled = currentTheme.getNavbar().getForceAllH5PageEnable() == 0 ? containsAnyWhiteListEntry(urlOrSpm, h5WhiteList) : true;
            } else if (type == 2) {
              // forceAllWeexPageEnable ：设置生效的所有weex页面
                enabled = currentTheme.getNavbar().getForceAllWeexPageEnable() == 0 ? containsAnyWhiteListEntry(urlOrSpm, weexWhiteList) : true;
            }
        }
        return enabled;
    }

    @Override
    public void addUpdateCallback(ThemeUpdateCallback callback) {
        // The list is a plain ArrayList, so a callback added twice is notified twice, and
        // removeUpdateCallback drops one occurrence per call.
        callbacks.add(callback);
    }

    @Override
    public void removeUpdateCallback(ThemeUpdateCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * 通知更新
     */
    private void notifyCallbacks() {
        // The inner catch keeps one failing callback from stopping the rest; null entries are
        // skipped, and the outer catch guards the iteration itself.
        try {
            for (ThemeUpdateCallback callback : callbacks) {
                if (callback != null) {
                    try {
                        callback.onThemeUpdate();
                    } catch (Throwable t) {
                        // ignore
                        UniApi.getLogger().e("ThemeManager", "single callback error", t);
                    }
                }
            }
        } catch (Throwable t) {
            // ignore
            UniApi.getLogger().e("ThemeManager", t);
        }
    }

    // 清空当前生效的皮肤状态，保留皮肤数据和缓存
    private void resetTheme() {
        // currentTheme and themeData are kept, so getTheme still passes currentTheme along, but
        // the null themeJson makes isDarkTheme false until applyRunnable runs again.
        weexWhiteList = null;
        h5WhiteList = null;
        themeJson = null;
        themeId = null;
        hasActiveTheme = false;
    }

    public void clearTheme() {
        // Unlike resetTheme, this also drops themeData and persists an empty string, so the next
        // loadCache finds no cached theme. currentTheme is left as it is.
        weexWhiteList = null;
        h5WhiteList = null;
        themeJson = null;
        themeData = null;
        themeId = null;
        hasActiveTheme = false;
        saveCache();
    }

    /**
     * A per-call snapshot of the theme. enabled can be switched by enable and disable, while
     * defaultEnabled keeps the value given at construction.
     */
    public static class ZenvelixTheme implements IZenvelixTheme {
        /**
         * 默认是否生效
         */
        private boolean defaultEnabled;

        private boolean enabled;
        private JSONObject themeJson;
        private ThemeData.ResultBean theme;
        private ThemeData.ResultBean.NavbarBean navbar;
        // 默认没有移动态的白色icon
        private boolean whiteIcon;

        ZenvelixTheme(boolean enabled, ThemeData.ResultBean theme, JSONObject themeJson) {
            this.defaultEnabled = this.enabled = enabled;
            this.theme = theme;
            this.themeJson = themeJson;
            if (this.theme != null) {
                // 氛围ID
                String id = this.theme.getId();
                this.navbar = this.theme.getNavbar();
                if (this.navbar != null) {
                    // Only the exact string "1" turns white icons on.
                    this.whiteIcon = TextUtils.equals(this.theme.getNavbar().getUseWhiteIcon(), "1");
                }
            }
        }

        // 颜色可以解析时返回该颜色，否则返回默认颜色
        private static String safeGetColor(String color, String defaultColor) {
            // Any exception from Color.parseColor yields the default. Example: "#12345", which has
            // five hex digits, falls back, while "#FF0000" is returned as given.
            try {
                Color.parseColor(color);
                return color;
            } catch (Exception e) {
                return defaultColor;
            }
        }

        @Override
        public boolean isDarkTheme() {
            // themeJson serves only as a presence check here. isThemeEnabled is read at call time,
            // so the result can change after construction without any call to this snapshot.
            return this.themeJson != null && this.enabled && this.navbar != null && isThemeEnabled();
        }

        @Override
        public boolean isEnabled() {
            // Reports the constructor value, unaffected by enable or disable.
            return defaultEnabled;
        }

        @Override
        public void enable() {
            // Reads the static hasActiveTheme at call time, so enabling when no theme id is active
            // sets enabled to false.
            this.enabled = hasActiveTheme;
        }

        @Override
        public void disable() {
            // Restores the constructor value rather than forcing false.
            this.enabled = defaultEnabled;
        }

        @Override
        @Deprecated
        public String getThemeColor() {
            return isDarkTheme() ? safeGetColor(this.navbar.getThemeColor(), "#ffc900") : "#ffc900";
        }

        /**
         * 氛围中的 背景图
         */
        @Override
        public String getBackgroundImageUrl() {
            // A null url from the getter is returned as is; only a thrown exception switches to
            // the bundled drawable.
            if (isDarkTheme()) {
                try {
                    return this.navbar.getBackgroundImageUrl();
                } catch (Exception e) {
                    return SchemeInfo.g(R.drawable.bg_navbar);
                }
            }
            return SchemeInfo.g(R.drawable.bg_navbar);
        }

        /**
         * 前景色
         */
        @Override
        public String getForegroundColor() {
            return isDarkTheme() ? safeGetColor(this.navbar.getForegroundColor(), "#FFF7D4") : "#FFF7D4";
        }

        /**
         * Like the other colour getters, this returns the navbar value only when isDarkTheme holds
         * and the value parses as a colour, and the fixed default otherwise.
         */
        @Override
        public String getForegroundIconColor() {
            return isDarkTheme() ? safeGetColor(this.navbar.getForegroundIconColor(), "#666666") : "#666666";
        }

        /**
         * 搜索框提示的颜色
         */
        @Override
        public String getHintColor() {
            return isDarkTheme() ? safeGetColor(this.navbar.getHintColor(), "#666666") : "#666666";
        }

        @Override
        public String getSearchTextColor() {
            return isDarkTheme() ? safeGetColor(this.navbar.getSearchTextColor(), "#333333") : "#333333";
        }


        @Override
        public String getTextColor() {
            return isDarkTheme() ? safeGetColor(this.navbar.getTextColor(), "#333333") : "#333333";
        }

        @Override
        @Deprecated
        public String getThemeValue(String sectionKey) {
            // Unlike isDarkTheme, this ignores enabled and themeJson. For "navbar" it returns null
            // when the theme is off or the navbar is missing, and any other key gives an empty
            // string.
            if (TextUtils.equals(sectionKey, "navbar")) {
                String navbarJson = null;
                navbarJson = (isThemeEnabled() && this.navbar != null) ? JSON.toJSONString(this.navbar) : null;
                return navbarJson;
            }
            return "";
        }

        /**
         * whiteIcon is returned only while isDarkTheme holds, and isDarkTheme includes enabled, so
         * a disabled or themeless snapshot reports false.
         */
        @Override
        public boolean useWhiteIcon() {
            // 为什么起作用，isDarkTheme 有 enabled
            return this.isDarkTheme() ? whiteIcon : false;
        }

    }


}
