/*
 * Loads hot-start splash settings from the config center into an enable switch, a whitelist and a
 * background gap in seconds. SplashManager2 creates this manager and calls init in its
 * constructor, and it reads isEnabled before registering the hot receiver and the static gap in
 * onForeground.
 */
package com.taobao.trip.splash.splashmama;

import android.text.TextUtils;

import com.taobao.trip.splash.splashmama.splashswitch.SplashSwitch_;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashHotRuleManager {
    /**
     * The static value is shared process-wide; init overwrites it, and onForeground uses it as the
     * default when the config center has no override.
     */
    public static int hotBackgroundGapSeconds = 1200;// 前后台时间间隔
    private boolean enabled = true;// 开关是否打开
    private List<String> whiteList = new ArrayList<String>();// 白名单
    private SplashSwitch_ splashSwitch;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * isEnabled reflects only the value read in init, because this setter stores nothing.
     */
    public void setEnabled(boolean enabled) {
        // 空实现
    }

    public void init() {
        splashSwitch = new SplashSwitch_();
        UniApi.getConfigCenter().bind(splashSwitch,true);
        enabled = splashSwitch.godSwitch.booleanValue();// 热启动开关
        whiteList.addAll(Arrays.asList(SplashOrangeConstant.DEFAULT_HOT_WHITE_LIST));
        // 热启动名单
        try {
            String whiteOrang = splashSwitch.hotWhiteList.value;
            // The default list stays in place unless the configured value is non-empty, in which
            // case the comma-separated items replace it entirely; "a,b" gives ["a", "b"].
            if (!TextUtils.isEmpty(whiteOrang)) {
                String[] items = whiteOrang.split(",");
                if (items.length > 0) {
                    whiteList.clear();
                    whiteList.addAll(Arrays.asList(items));
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Splash", "white list update error", e);
            whiteList.clear();
            whiteList.addAll(Arrays.asList(SplashOrangeConstant.DEFAULT_HOT_WHITE_LIST));
        }
        try {// 前后台间隔时间判定
            // A missing or non-numeric value falls back to 1200 seconds, i.e. 20 minutes.
            hotBackgroundGapSeconds = Integer.parseInt(splashSwitch.backgroundTime.value);
        } catch (Throwable e) {
            UniApi.getLogger().e("Splash", e);
            hotBackgroundGapSeconds = 1200;
        }

    }
}
