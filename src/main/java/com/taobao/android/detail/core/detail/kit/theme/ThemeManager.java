/*
 * Process-wide singleton that holds the active three-colour theme and an optional bar skin.
 * ThemeCreator is built together with the manager and loads one string array per ThemeType from
 * the application's resources into a map keyed by name. init(theme) copies the named array into
 * colors and sets hasTheme, and getColor0 to getColor2 parse those entries, or white when no theme
 * is active. The bar skin is set and read separately from the colours.
 */
package com.taobao.android.detail.core.detail.kit.theme;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.taobao.android.detail.core.detail.kit.model.theme.ThemeType;
import com.taobao.android.detail.core.open.depend.DependManager;
import com.taobao.android.detail.core.utils.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.StringPair;

public class ThemeManager {
    private ThemeCreator themeCreator = new ThemeCreator();
    private ArrayList<String> colors = new ArrayList<String>();
    private boolean hasTheme = false;
    /**
     * Every theme array must hold exactly this many colours; init throws otherwise, and
     * getColorByOrder indexes 0 to 2.
     */
    private int THEME_COLOR_SIZE = 3;
    private String DEF_COLOR = "#FFFFFF";

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates the instance exactly once.
     */
    private static class ThemeManagerHolder {
        public static final ThemeManager instance = new ThemeManager();
    }

    public static ThemeManager getInstance() {
        return ThemeManagerHolder.instance;
    }

    private BarSkin barSkin;

    public BarSkin getBarSkin() {
        return barSkin;
    }

    public void setBarSkin(BarSkin barSkin) {
        this.barSkin = barSkin;
    }

    public static class BarSkin {
        public boolean isValid;
        public Drawable bgImgDrawable;
        public int bgColor;
        public int iconBgColor;
        public int iconColor;
        public int focusColor;
        public int textColor;
    }


    public int getColor0() {
        return getColorByOrder(0);
    }

    public int getColor1() {
        return getColorByOrder(1);
    }

    public int getColor2() {
        return getColorByOrder(2);
    }

    /**
     * A skin counts only when one is set and marked valid.
     */
    public boolean hasBarSkin() {
        if (barSkin == null) {
            return false;
        }
        return barSkin.isValid;
    }

    private int getColorByOrder(int order) {
        // Without an active theme, every order returns the parsed DEF_COLOR; with one, order must
        // be 0, 1 or 2.
        return ColorUtils.parseColor(hasTheme ? colors.get(order) : DEF_COLOR);
    }

    public boolean hasTheme() {
        return hasTheme;
    }

    /**
     * An empty or unknown name only clears hasTheme, leaving old entries in colors unread. A
     * wrong-length array throws before colors is touched, so the previous theme stays active.
     */
    public void init(String theme) {
        if (TextUtils.isEmpty(theme) || themeCreator.getThemeByName(theme) == null) {
            hasTheme = false;
            return;
        }
        String[] strings = themeCreator.getThemeByName(theme);
        if (strings.length != THEME_COLOR_SIZE) {
            throw new RuntimeException(StringPair.concatPair("the them color size is not 3, theme name ", theme));
        }
        colors.clear();
        for (String itemColor : strings) {
            colors.add(itemColor);
        }
        hasTheme = true;
    }


    private class ThemeCreator {
        public HashMap<String, String[]> themes = new HashMap<String, String[]>();
        /**
         * Resources are fetched through DependManager when the singleton is first created, so its
         * adapter must already be set by then.
         */
        public Resources resource = DependManager.getIDependAdapter().getGlobalsApplication().getResources();

        public ThemeCreator() {
            init();
        }

        private void init() {
            for (ThemeType themeType : ThemeType.values()) {
                // If two ThemeType values share a name, the later one in values() order overwrites
                // the earlier entry.
                themes.put(themeType.name, resource.getStringArray(themeType.resId));
            }
        }

        public String[] getThemeByName(String name) {
            return themes.get(name);
        }
    }


}
