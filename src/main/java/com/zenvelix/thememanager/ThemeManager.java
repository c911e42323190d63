/*
 * Keeps one process-wide navbar and tabbar theme fetched from the server, caches it in the
 * "theme_manager" SharedPreferences, and hands out per-page ZenvelixTheme views. request() sends
 * an MTop message, and onFinish stores the ThemeData under lock and runs checkChangeTask on the
 * executor. checkChangeTask either runs applyThemeTask directly or, when the theme id changed,
 * first resets state and notifies on the main thread. applyThemeTask copies the first result into
 * themeResult, themeJson and the two whitelists, then posts notifyThemeUpdate to the main looper.
 * getZenvelixTheme finds the page URL, checks it with shouldUseTheme, and wraps the current
 * themeResult and themeJson in a ZenvelixTheme whose getters also read the static flags enabled,
 * autoEnable and manuallyThemeAvailable at call time.
 */
package com.zenvelix.thememanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.location.LocationManager;
import mivevan.android.navbar.impl.thememanager.ThemeNet;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton reached through getInstance(); the private constructor starts the cache load, so the
 * first getInstance() call schedules SharedPreferences reading on the global executor.
 */
public final class ThemeManager {

    /**
     * Created lazily inside the class-locked getInstance().
     */
    private static ThemeManager instance;

    /**
     * Id of the result last applied by applyThemeTask; checkChangeTask compares the next result's
     * id against it, and clearTheme and resetThemeState set it back to null.
     */
    private String themeId;
    /**
     * Last non-empty key passed to request(..., requestKey), used to skip a repeated request with
     * the same key.
     */
    private String lastRequestKey;
    /**
     * Static, so ZenvelixTheme.enable() can read it; true only when the applied result has a
     * non-empty id.
     */
    private static boolean hasThemeId;
    private boolean initialized = false;
    /**
     * Raw response from the server or the cache; every read and write is done while holding lock,
     * and only the first element of its result list is ever used.
     */
    private volatile ThemeData themeData = null;
    /**
     * Guards themeData across the executor tasks, the network callback and clearTheme.
     */
    private final Object lock = new Object();
    /**
     * themeResult, themeJson and both whitelists are derived from themeData by applyThemeTask and
     * read by getZenvelixTheme and shouldUseTheme without the lock.
     */
    private ThemeData.ResultBean themeResult;
    private JSONObject themeJson;
    /**
     * Keywords matched as substrings of page URLs; a null or empty list matches no page unless the
     * navbar's force flag for that page type is set.
     */
    private List<String> weexWhiteList = new ArrayList<>();
    private List<String> h5WhiteList = new ArrayList<>();

    /**
     * Taken from the server result's isAutoEnable; together with manuallyThemeAvailable it decides
     * isOpenedTheme().
     */
    private static boolean autoEnable = true;
    /**
     * Persisted as "is_open_manual_theme" and restored at the end of each cache load.
     */
    private static boolean manuallyThemeAvailable = false;

    /**
     * Used so notifyThemeUpdate runs on the main looper from the executor paths.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Global switch changed only through setEnable; hasNetTheme reads it live, so existing
     * ZenvelixTheme objects follow it.
     */
    private static boolean enabled = true;

    /**
     * Per-page view that holds references to the manager's result and JSON current at creation,
     * plus the page-match flag. Navbar getters return server values only while hasNetTheme() is
     * true and, for colors, only when Color.parseColor accepts them; otherwise they return
     * built-in defaults.
     */
    public static class ZenvelixTheme implements IZenvelixTheme {

        /**
         * When InstrumentAPI.support reports a handler for a method's index string, that method
         * forwards its arguments through this field and returns the result instead of running its
         * own body; the same pattern repeats in every class here.
         */
        private static transient ISurgeon $surgeonFlag;

        /**
         * Both start as the shouldUseTheme result; enable() and disable() change only
         * currentEnabled, so forceEnabled keeps the original page match.
         */
        private boolean currentEnabled;
        private boolean forceEnabled;
        private ThemeData.ResultBean result;
        private ThemeData.ResultBean.NavbarBean navbar;
        private JSONObject json;
        private boolean whiteIcon;

        /**
         * enabled is the page-match result computed by getZenvelixTheme; result and json may be
         * null when no theme is applied, leaving navbar null and whiteIcon false.
         */
        ZenvelixTheme(boolean enabled, ThemeData.ResultBean result, JSONObject json) {
            this.currentEnabled = enabled;
            this.forceEnabled = enabled;
            this.result = result;
            this.json = json;
            if (this.result != null) {
                result.getId();
                navbar = this.result.getNavbar();
                if (navbar != null) {
                    // Only the exact string "1" turns white icons on; null, "0" or any other value
                    // leaves whiteIcon false.
                    whiteIcon = TextUtils.equals(this.result.getNavbar().getUseWhiteIcon(), "1");
                }
            }
        }

        /**
         * Only the key "navbar" yields data; any other key returns an empty string rather than
         * null, and getThemeValue delegates here.
         */
        @Deprecated
        public String getBizData(String key) {
            if (InstrumentAPI.support($surgeonFlag, "21")) {
                return (String) $surgeonFlag.surgeon$dispatch("21", new Object[]{this, key});
            }
            if (TextUtils.equals(key, "navbar")) {
                return getNavData();
            }
            return "";
        }

        @Override
        public ThemeData.ResultBean.NavbarBean getNavbarModel() {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                return (ThemeData.ResultBean.NavbarBean) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            }
            if (hasNetTheme()) {
                return navbar;
            }
            return null;
        }

        @Override
        public ThemeData.ResultBean.TabbarBean getTabbar() {
            if (InstrumentAPI.support($surgeonFlag, "24")) {
                return (ThemeData.ResultBean.TabbarBean) $surgeonFlag.surgeon$dispatch("24", new Object[]{this});
            }
            // Unlike the navbar getters, the tabbar is returned whenever a result exists,
            // regardless of the enable flags or isOpenedTheme.
            if (result != null) {
                return result.getTabbar();
            }
            return null;
        }

        @Override
        public String getThemeColor(boolean needDefaultColor) {
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, needDefaultColor});
            }
            String color = null;
            // Color.parseColor is used only as a validity check: a null or malformed value such as
            // "#12" throws, the warning is logged and color stays null.
            if (hasNetTheme()) {
                try {
                    Color.parseColor(navbar.getThemeColor());
                    color = navbar.getThemeColor();
                } catch (Exception e) {
                    UniApi.getLogger().w(TAG, e);
                }
            }
            // With needDefaultColor false an invalid or absent server color comes back as null
            // instead of the built-in yellow.
            if (needDefaultColor && TextUtils.isEmpty(color)) {
                color = "#ffc900";
            }
            return color;
        }

        @Override
        public String getThemeColor() {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            }
            return getThemeColor(true);
        }

        @Override
        public String getForegroundColor() {
            if (InstrumentAPI.support($surgeonFlag, "14")) {
                return (String) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
            }
            // Any failure, including a null value, is swallowed without logging and falls through
            // to the built-in default.
            if (hasNetTheme()) {
                try {
                    String colorStr = navbar.getForegroundColor();
                    Color.parseColor(colorStr);
                    return colorStr;
                } catch (Exception e) {
                }
            }
            return "#FFF7D4";
        }

        @Override
        public String getForegroundIconColor() {
            if (InstrumentAPI.support($surgeonFlag, "15")) {
                return (String) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
            }
            if (hasNetTheme()) {
                try {
                    String color = navbar.getForegroundIconColor();
                    Color.parseColor(color);
                    return color;
                } catch (Exception e) {
                }
            }
            return "#666666";
        }

        @Override
        public String getBackgroundExtraImageUrl() {
            if (InstrumentAPI.support($surgeonFlag, "13")) {
                return (String) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
            }
            // No validation and no default here, so the caller receives null both when no server
            // theme applies and when the server sent none.
            if (hasNetTheme()) {
                return navbar.getBackgroundExtraImageUrl();
            }
            return null;
        }

        @Override
        public String getBackgroundExtraTabbarImageUrl() {
            if (InstrumentAPI.support($surgeonFlag, "20")) {
                return (String) $surgeonFlag.surgeon$dispatch("20", new Object[]{this});
            }
            // The URL is not parsed; a null server value is returned as null, and only a thrown
            // exception or a disabled theme reaches the bundled drawable fallback.
            if (hasNetTheme()) {
                try {
                    return navbar.getBackgroundExtraTabbarImageUrl();
                } catch (Exception e) {
                }
            }
            return SchemeInfo.g(R.drawable.bg_tabbar_below_navbar_default);
        }

        @Override
        public String getBackgroundImageUrl() {
            if (InstrumentAPI.support($surgeonFlag, "12")) {
                return (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
            }
            if (hasNetTheme()) {
                try {
                    return navbar.getBackgroundImageUrl();
                } catch (Exception e) {
                }
            }
            return SchemeInfo.g(R.drawable.bg_navbar);
        }

        @Override
        public String getTextColor() {
            if (InstrumentAPI.support($surgeonFlag, "16")) {
                return (String) $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
            }
            // Same validate-then-return pattern as the other color getters, each with its own
            // built-in fallback color.
            if (hasNetTheme()) {
                try {
                    String color = navbar.getTextColor();
                    Color.parseColor(color);
                    return color;
                } catch (Exception e) {
                }
            }
            return "#333333";
        }

        @Override
        public String getHintColor() {
            if (InstrumentAPI.support($surgeonFlag, "17")) {
                return (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
            }
            if (hasNetTheme()) {
                try {
                    String color = navbar.getHintColor();
                    Color.parseColor(color);
                    return color;
                } catch (Exception e) {
                }
            }
            return "#666666";
        }

        @Override
        public String getHighlightTextColor() {
            if (InstrumentAPI.support($surgeonFlag, "19")) {
                return (String) $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
            }
            if (hasNetTheme()) {
                try {
                    String color = navbar.getHighlightTextColor();
                    Color.parseColor(color);
                    return color;
                } catch (Exception e) {
                }
            }
            return "#333333";
        }

        @Override
        public String getSearchTextColor() {
            if (InstrumentAPI.support($surgeonFlag, "18")) {
                return (String) $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
            }
            if (hasNetTheme()) {
                try {
                    String color = navbar.getSearchTextColor();
                    Color.parseColor(color);
                    return color;
                } catch (Exception ignored) {
                }
            }
            return "#333333";
        }

        public String getNavData() {
            if (InstrumentAPI.support($surgeonFlag, "22")) {
                return (String) $surgeonFlag.surgeon$dispatch("22", new Object[]{this});
            }
            // Gated only by isOpenedTheme and a non-null navbar, not by currentEnabled or enabled,
            // so a page that failed the whitelist still gets the navbar JSON.
            if (isOpenedTheme() && navbar != null) {
                return JSON.toJSONString(navbar);
            }
            return null;
        }

        @Override
        public JSONObject getExtraInfo() {
            if (InstrumentAPI.support($surgeonFlag, "10")) {
                return (JSONObject) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            }
            // Same gating as getNavData: the extra map is returned whenever the theme is opened,
            // whatever the page match.
            if (isOpenedTheme() && result != null) {
                return result.getExtraMap();
            }
            return null;
        }


        public void enable() {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                return;
            }
            // Copies the static hasThemeId, so a page outside the whitelist can be switched on,
            // but only when an applied theme has an id.
            currentEnabled = hasThemeId;
        }

        public void disable() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
                return;
            }
            // Restores the page-match result computed at creation.
            currentEnabled = forceEnabled;
        }

        @Override
        public JSONObject getAppThemeConfig() {
            if (InstrumentAPI.support($surgeonFlag, "23")) {
                return (JSONObject) $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
            }
            // Returns the whole result JSON whenever the theme is opened, independent of the page
            // flags.
            return isOpenedTheme() ? json : null;
        }

        /**
         * All five conditions must hold; enabled and isOpenedTheme read static state live, so the
         * answer can change after this object was created.
         */
        public boolean hasNetTheme() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            // 开启服务端主题的时候
            return json != null && currentEnabled && enabled && navbar != null && isOpenedTheme();
        }

        public boolean isThemeForceOpen() {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                return (Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            }
            return forceEnabled;
        }

        @Override
        public boolean isEnabled() {
            // Reports the page-match flag, not the live hasNetTheme state.
            return isThemeForceOpen();
        }

        @Override
        public boolean isDarkTheme() {
            return hasNetTheme();
        }

        @Override
        public String getThemeValue(String rawData) {
            return getBizData(rawData);
        }

        @Override
        public boolean useWhiteIcon() {
            if (InstrumentAPI.support($surgeonFlag, "25")) {
                return (Boolean) $surgeonFlag.surgeon$dispatch("25", new Object[]{this});
            }
            // 开启服务端主题的时候
            if (hasNetTheme()) {
                return whiteIcon;
            }
            return false;
        }

        /**
         * Same result as getThemeColor(true), but invalid values are dropped without logging.
         */
        @Deprecated
        public String getBackgroudColor() {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            }
            if (hasNetTheme()) {
                try {
                    String color = navbar.getThemeColor();
                    Color.parseColor(color);
                    return color;
                } catch (Exception e) {
                }
            }
            return "#ffc900";
        }

        @Deprecated
        public String getBackgroudImage() {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            }
            if (hasNetTheme()) {
                try {
                    return navbar.getBackgroundImageUrl();
                } catch (Exception e) {
                }
            }
            return SchemeInfo.g(R.drawable.bg_navbar);
        }

        /**
         * Returns an empty JSONObject rather than null when the theme is not opened or no JSON is
         * held.
         */
        @Deprecated
        public JSONObject getNavbarData() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (JSONObject) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            }
            if (isOpenedTheme() && json != null) {
                return json.getJSONObject("navbar");
            }
            return new JSONObject();
        }

    }

    private static final String TAG = "ThemeManager";

    private static transient ISurgeon $surgeonFlag;

    /**
     * Locks on the instance and uses initialized so the setup runs once; the callback list is
     * created before loadThemeFromCache because that task can reach notifyThemeUpdate, which
     * iterates the list.
     */
    private ThemeManager() {
        synchronized (ThemeManager.this) {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            } else if (!this.initialized) {
                this.initialized = true;
                this.updateCallbacks = new ArrayList<>();
                this.loadThemeFromCache();
            }
        }
    }


    /**
     * Added to by registerChangeCallback, removed from by unregisterChangeCallback and iterated by
     * notifyThemeUpdate.
     */
    private List<ThemeUpdateCallback> updateCallbacks;

    /**
     * Synchronized on the Runnable itself so two executor runs cannot interleave their writes to
     * the derived fields.
     */
    private final Runnable applyThemeTask = new Runnable() {

        private static transient ISurgeon $surgeonFlag;

        @Override
        public synchronized void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // Derived fields are cleared first so a previous theme's whitelist or JSON does not
            // survive when the new result lacks them.
            weexWhiteList = null;
            h5WhiteList = null;
            themeJson = null;
            themeResult = null;
            boolean clearTheme = false;
            // init theme data
            synchronized(lock) {
                // Only the first result is applied; a null, empty or null-first list sets
                // clearTheme instead.
                if (themeData != null && themeData.getResult() != null && themeData.getResult().size() > 0) {
                    themeResult = themeData.getResult().get(0);
                    // 拿取白名单h5页面和weex页面
                    if (themeResult != null) {
                        ThemeData.ResultBean.NavbarBean theme_navbar = themeResult.getNavbar();
                        if (theme_navbar != null) {
                            ThemeData.ResultBean.WhiteListBean wl = theme_navbar.getWhiteList();
                            if (wl != null) {
                                weexWhiteList = wl.getWeex();
                                h5WhiteList = wl.getH5();
                            }
                        }
                        themeId = themeResult.getId();
                        autoEnable = themeResult.isAutoEnable();
                        // An id of "" or null gives hasThemeId false, so ZenvelixTheme.enable()
                        // cannot force the theme on.
                        hasThemeId = !TextUtils.isEmpty(themeId);
                        try {
                            // A round trip through a JSON string gives a JSONObject view used by
                            // hasThemeFromNet and getAppThemeConfig; if it fails themeJson stays
                            // null and hasNetTheme returns false.
                            themeJson = JSON.parseObject(JSON.toJSONString(themeResult));
                        } catch (Exception e) {
                            themeJson = null;
                        }
                    } else {
                        // 清空主题
                        clearTheme = true;
                    }
                } else{
                    clearTheme = true;
                }
            }
            final boolean needToClearTheme = clearTheme;
            // Posting to the main looper makes clearing and callbacks run on the main thread,
            // after the derived fields were written here.
            mainHandler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // clearTheme also drops themeData and overwrites the cached data with an empty
                    // string before listeners are told.
                    if (needToClearTheme) {
                        clearTheme();
                        // 主题变化发送通知
                        notifyThemeUpdate();
                    } else {
                        notifyThemeUpdate();
                    }
                }
            });
        }
    };

    /**
     * Compares the new first result id with the one applied before. Example: themeId "a" and new
     * id "b" takes the reset path; themeId null (first load or after clearTheme) or an unchanged
     * "a" applies directly. When themeData is null or has no results nothing runs and no
     * notification is sent.
     */
    private final Runnable checkChangeTask = new Runnable() {

        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            synchronized(lock) {
                if (themeData != null && CollectionUtils.isNotEmpty(themeData.getResult())) {
                    ThemeData.ResultBean tempResult = themeData.getResult().get(0);

                    String oldId = themeId;
                    String currentId = tempResult.getId();

                    boolean isNeedRequest = false;
                    if (!TextUtils.isEmpty(oldId) && !TextUtils.equals(currentId, oldId)) {
                        isNeedRequest = true;
                    }

                    if (isNeedRequest) {
                        // 切换新旧主题后，手动设置默认主题为关闭
                        setManuallyThemeAvailability(false);
                        // Listeners are notified once with the whitelists, JSON and id cleared,
                        // then applyThemeTask notifies again with the new theme; themeResult is
                        // not cleared by resetThemeState in between.
                        mainHandler.post(new Runnable() {
                                    private static transient ISurgeon $surgeonFlag;
                                    @Override
                                    public void run() {
                                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                            return;
                                        }
                                        resetThemeState();
                                        notifyThemeUpdate();
                                        GlobalExecutorService.getInstance().execute(applyThemeTask);
                                    }
                                });
                    } else {
                        GlobalExecutorService.getInstance().execute(applyThemeTask);
                    }
                }
            }
        }
    };

    /**
     * The class lock makes the lazy creation happen once even with concurrent first callers.
     */
    public static synchronized ThemeManager getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ThemeManager) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        } else {
            if (instance == null) {
                instance = new ThemeManager();
            }
            return instance;
        }
    }

    public boolean isEnable() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        } else {
            return enabled;
        }
    }

    public static boolean isOpenedTheme() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[0]);
        } else {
            // Example: autoEnable false and manuallyThemeAvailable true gives true; both false
            // gives false.
            return autoEnable || manuallyThemeAvailable;
        }
    }

    /**
     * 用户手动打开的【默认】、【非默认】主题
     * */
    public boolean getIsOpenedManuallyTheme(){
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else {
            // True only when the theme is open because of the manual flag alone; when autoEnable
            // is true this returns false even if the manual flag is set.
            if (!autoEnable && manuallyThemeAvailable) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 获取服务端配置的主题列表
     */
    public void request(Double longitude, Double latitude, String cityCode, String requestKey) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, longitude, latitude, cityCode, requestKey});
            return;
        }

        // An empty key clears lastRequestKey and always sends; a non-empty key equal to the last
        // one is skipped. Example: "k1" then "k1" sends once, while "k1", "" and "k1" again sends
        // three times.
        if (TextUtils.isEmpty(requestKey)) {
            lastRequestKey = null;
            request(longitude, latitude, cityCode);
        } else if (!TextUtils.equals(lastRequestKey, requestKey)) {
            lastRequestKey = requestKey;
            request(longitude, latitude, cityCode);
        }
    }

    public void setEnable(boolean en) {

        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, en});
            return;
        }

        // Acts only on a real change; enabling sends a request with no coordinates or city code,
        // and disabling clears memory and cache and notifies on the caller's thread.
        if (ThemeManager.enabled != en) {
            ThemeManager.enabled = en;
            if (en) {
                request(null, null, null);
            } else {
                clearTheme();

                notifyThemeUpdate();
            }
        }
    }


    public void setManuallyThemeAvailability(final boolean available) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, available});
            return;
        }

        // The static value changes immediately, while saving it to SharedPreferences happens later
        // on the executor.
        manuallyThemeAvailable = available;
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;
            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                SharedPreferences sharedPreferences = FSharedPreferences.getSharedPreferences("theme_manager");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("is_open_manual_theme", manuallyThemeAvailable);
                editor.apply();
            }
        });

        // Switching manual availability off does not notify listeners.
        if (manuallyThemeAvailable) {
            // 只有在true的时候
            mainHandler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;
                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    notifyThemeUpdate();
                }
            });
        }

    }

    public ZenvelixTheme getZenvelixTheme(Context context) {

        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (ZenvelixTheme) $surgeonFlag.surgeon$dispatch("18", new Object[]{this, context});
        } else {
            String url = null;
            if (InstrumentAPI.support($surgeonFlag, "23")) {
                url = (String) $surgeonFlag.surgeon$dispatch("23", new Object[]{this, context});
            } else {
                // For zenvelix-scheme webview and weex hosts the page URL comes from the intent's
                // "url" extra. Otherwise it comes from the top back-stack fragment. Any failure
                // leaves the URL null, which turns the theme off for the page.
                if (context != null && context instanceof FragmentActivity) {
                    try {
                        Intent intent = ((FragmentActivity) context).getIntent();
                        Uri uri = intent.getData();
                        if (uri != null && "zenvelix".equals(uri.getScheme()) && Utils.multiEquals(uri.getHost(), "webview",
                                "act_webview", "weex_view", "weex_router")) {
                            url = intent.getStringExtra("url");
                        } else {
                            TripBaseFragment fragment =  findTopFragment((FragmentActivity) context);
                            if (fragment != null) {
                                url = getFragmentUrl(fragment);
                            }
                        }
                    } catch (Throwable e) {
                        UniApi.getLogger().e(TAG, e);
                    }

                }
            }
            // shouldUseTheme and the constructor read themeResult, themeJson and the whitelists as
            // they are at this call.
            boolean enable = shouldUseTheme(url);
            return new ZenvelixTheme(enable, themeResult, themeJson);
        }
    }

    public ZenvelixTheme getZenvelixTheme(TripBaseFragment fragment) {

        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (ZenvelixTheme)$surgeonFlag.surgeon$dispatch("17", new Object[]{this, fragment});
        } else {
            // A null fragment or a fragment outside the h5 container package yields a null URL, so
            // the page is not themed.
            boolean enable = shouldUseTheme(getFragmentUrl(fragment));
            return new ZenvelixTheme(enable, themeResult, themeJson);
        }
    }

    /**
     * Returns null when the activity is finishing, the back stack is empty, no fragment has the
     * entry's name as its tag, or the fragment is not a TripBaseFragment, where the
     * ClassCastException is caught and logged.
     */
    private TripBaseFragment findTopFragment(FragmentActivity activity) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            return (TripBaseFragment) $surgeonFlag.surgeon$dispatch("24", new Object[]{this, activity});
        } else {
            if (!activity.isFinishing()) {
                FragmentManager manager = null;
                manager = activity.getSupportFragmentManager();


                if (manager != null) {
                    int num;
                    num = manager.getBackStackEntryCount();

                    if (num > 0) {
                        String tag;
                        // The top back-stack entry's name is used as a fragment tag, so this works
                        // only when each entry is named with the tag of the fragment it added.
                        tag = manager.getBackStackEntryAt(num - 1).getName();
                        try {
                            return (TripBaseFragment) manager.findFragmentByTag(tag);
                        } catch (Exception e) {
                            UniApi.getLogger().e(TAG, "获取Fragment错误");
                        }
                    }
                }
            }
            return null;
        }
    }

    private String getFragmentUrl(TripBaseFragment fragment) {
        String url = null;
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            url = (String) $surgeonFlag.surgeon$dispatch("22", new Object[]{this, fragment});
        } else {
            if (fragment != null) {
                // Only fragments whose class lives under the h5 container package supply a URL,
                // read from the "url" argument.
                if (fragment.getClass().getName().startsWith("com.taobao.trip.h5container.ui")) {
                    Bundle bundle;
                    bundle = fragment.getArguments();

                    if (bundle != null) {
                        url = bundle.getString("url");
                    }
                }

            }
        }
        return url;
    }

    public boolean hasThemeFromNet() {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("25", new Object[]{this});
        } else {
            // Checks only the global switch and the presence of a "navbar" key, ignoring
            // isOpenedTheme and the page whitelists.
            if (enabled) {
                return (this.themeJson != null && this.themeJson.containsKey("navbar"));
            }
            return false;
        }
    }

    public void registerChangeCallback(ThemeUpdateCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, callback});
        } else {
            updateCallbacks.add(callback);
        }
    }

    public void unregisterChangeCallback(ThemeUpdateCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, callback});
        } else {
            updateCallbacks.remove(callback);
        }
    }

    /**
     * The method returns at once; parsing and applying run on the executor thread.
     */
    private synchronized void loadThemeFromCache() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else {
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;
                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    SharedPreferences sharedPreferences = FSharedPreferences.getSharedPreferences("theme_manager");
                    String dataJson = sharedPreferences.getString("data", null);
                    // A missing or empty cache, which saveThemeToCache writes when themeData is
                    // null, skips parsing and applying.
                    if (!TextUtils.isEmpty(dataJson)) {
                        UniApi.getLogger().v(TAG, "从缓存读取氛围");
                        synchronized(lock) {
                            try {
                                themeData = JSON.parseObject(dataJson, ThemeData.class);
                            } catch (Exception e) {
                                UniApi.getLogger().w(TAG, "从缓存读取氛围失败");
                                themeData = null;
                            }
                        }
                        // Run inline on this executor thread instead of being submitted; on a cold
                        // start themeId is null, so it takes the direct apply path.
                        checkChangeTask.run();
                    }
                    // Restored even when no theme data was cached; this is a plain write, no
                    // notification follows.
                    manuallyThemeAvailable = sharedPreferences.getBoolean("is_open_manual_theme", false);
                }
            });
        }
    }

    private boolean containsAnyKeyword(String str, List<String> list) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("20", new Object[]{this, str, list});
        } else {
            if (!TextUtils.isEmpty(str) && list != null && !list.isEmpty()) {
                for (String item : list) {
                    if (!TextUtils.isEmpty(item) && str.contains(item)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private boolean shouldUseTheme(String url) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("19", new Object[]{this, url});
        } else {
            // Needs a non-empty URL and an applied navbar. Example: an h5 URL with
            // getForceAllH5PageEnable() 0 is themed only if it contains an h5 whitelist keyword,
            // while any other value themes every h5 page.
            if (!TextUtils.isEmpty(url) && this.themeResult != null && this.themeResult.getNavbar() != null) {
                switch (getPageType(url)) {
                    case 1://h5
                        if (themeResult.getNavbar().getForceAllH5PageEnable() == 0) {
                            return containsAnyKeyword(url, h5WhiteList);
                        } else {
                            return true;
                        }
                    case 2://weex
                        if (themeResult.getNavbar().getForceAllWeexPageEnable() == 0) {
                            return containsAnyKeyword(url, weexWhiteList);
                        } else {
                            return true;
                        }
                    default:
                        return false;
                }
            }
            return false;
        }
    }

    private int getPageType(String url) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("21", new Object[]{this, url});
        } else {
            if (url.startsWith("http")) {
                if (url.contains("_wx_tpl") || url.contains("wh_weex=true")) {
                    return 2;
                }
                return 1;
            }
            return 0;
        }
    }

    private void notifyThemeUpdate() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
            return; // 不再执行后续方法体
        } else {
            try {
                // Each callback gets its own catch so one failure does not stop the rest; the
                // outer catch covers errors in the iteration itself, such as a
                // ConcurrentModificationException if the list changes mid-loop, which ends the
                // loop early.
                for (ThemeUpdateCallback callback : updateCallbacks) {
                    if (callback != null) {
                        try {
                            callback.onThemeUpdate();
                        } catch (Throwable e) {
                            UniApi.getLogger().e(TAG, "single callback error", e);
                        }

                    }
                }
            } catch (Throwable e) {
                UniApi.getLogger().e(TAG, e);
            }
        }
    }

    private void saveThemeToCache() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        } else {
            GlobalExecutorService.getInstance().execute(new Runnable() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // Serialisation happens under lock, but the write happens outside it; a null
                    // themeData or a failed serialisation stores an empty string, which the cache
                    // loader skips.
                    String jsonContent = "";
                    synchronized(lock) {
                        if (themeData != null) {
                            try {
                                jsonContent = JSON.toJSONString(themeData);
                            } catch (Exception e) {
                                UniApi.getLogger().w(TAG, e);
                            }
                        }
                    }
                    UniApi.getLogger().v(TAG, "缓存");
                    SharedPreferences sharedPreferences = FSharedPreferences.getSharedPreferences("theme_manager");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("data", jsonContent);
                    editor.apply();
                }
            });
        }

    }

    public void clearTheme() {

        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        } else {
            // themeResult becomes null, which makes shouldUseTheme return false for every page
            // created afterwards.
            weexWhiteList = null;
            h5WhiteList = null;
            themeJson = null;
            themeResult = null;
            synchronized (lock) {
                themeData = null;
            }
            themeId = null;
            hasThemeId = false;

            // Overwrites the persisted data so the cleared state also holds after restart.
            saveThemeToCache();

        }
    }

    // Resets the in-memory theme state without touching the cached data
    private void resetThemeState() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        } else {
            // Unlike clearTheme, themeResult and themeData are kept, and nothing is written to the
            // cache.
            weexWhiteList = null;
            h5WhiteList = null;
            themeJson = null;
            themeId = null;
            hasThemeId = false;
        }
    }

    public void request(Double longitude, Double latitude, String cityCode) {

        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, longitude, latitude, cityCode});
        } else {
            ThemeNet.Request request = new ThemeNet.Request();
            // Coordinates and city code are sent only with location permission and an enabled
            // location service; otherwise the request leaves them unset.
            if (LocationManager.getInstance().checkLocationPermission()) {
                if (LocationManager.getInstance().isLocationServiceEnabled()) {
                    request.setLatitude(latitude);
                    request.setLongitude(longitude);
                    request.setCityCode(cityCode);
                }
            }
            JSONObject extraArgs = new JSONObject();
            extraArgs.put("fastApp", Boolean.TRUE);
            request.setExtraArgs(extraArgs.toJSONString());
            request.setVersion(Utils.GetAppVersion(StaticContext.context()));
            FusionMessage message = new MTopNetTaskMessage<>(request, ThemeNet.Response.class);
            message.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;
                @Override
                public void onFailed(FusionMessage msg) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, msg});
                        return;
                    }
                    // 清除缓存
                    clearTheme();
                    notifyThemeUpdate();
                }

                @Override
                public void onFinish(FusionMessage msg) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, msg});
                        return;
                    }
                    super.onFinish(msg);
                    UniApi.getLogger().d(TAG, "从服务端获取氛围");

                    ThemeNet.Response data = (ThemeNet.Response) msg.getResponseData();
                    // A missing response body is handled like a failure: theme and cache cleared,
                    // listeners notified.
                    if (data != null) {

                        synchronized (lock) {
                            // If data.getData() is null, checkChangeTask finds nothing to apply
                            // and the cache is overwritten with an empty string.
                            themeData = data.getData();
                        }

                        // Both tasks run on the executor and read themeData under lock, so they
                        // see the value just stored.
                        GlobalExecutorService.getInstance().execute(checkChangeTask);
                        saveThemeToCache();
                    } else {
                        // 清除缓存
                        clearTheme();
                        notifyThemeUpdate();
                    }

                }
            });
            FusionBus.getInstance(StaticContext.context()).sendMessage(message);
        }
    }

}
