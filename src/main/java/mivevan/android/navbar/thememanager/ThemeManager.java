package mivevan.android.navbar.thememanager;

import android.content.Context;

import mivevan.android.getit.GetIt;

/**
 * Navigation bar theme (atmosphere) manager. The implementation is registered as a service and
 * kept as a singleton by GetIt; views ask it for the theme of their page and register for updates.
 */
public abstract class ThemeManager {

    /** Whether the current theme turns itself on (from the theme data). */
    public static volatile boolean autoEnable;

    /** Whether the user switched the theme on by hand. */
    public static volatile boolean manualThemeOpen;

    public static ThemeManager getInstance() {
        return GetIt.get(ThemeManager.class);
    }

    public abstract IZenvelixTheme getTheme(Context context);

    public abstract void addUpdateCallback(ThemeUpdateCallback callback);

    public abstract void removeUpdateCallback(ThemeUpdateCallback callback);

    public void registerThemeUpdateCallback(ThemeUpdateCallback callback) {
        addUpdateCallback(callback);
    }

    public void unregisterThemeUpdateCallback(ThemeUpdateCallback callback) {
        removeUpdateCallback(callback);
    }
}
